/*
 * Parses and evaluates an XPath multiplicative expression. createNode scans the query once, splits
 * it at top-level '*', 'div' and 'mod' operators and builds each operand with
 * TElUnaryExprNode.createNode. The child list alternates operand nodes and Integer operator codes,
 * starting and ending with an operand. If no operator is found, the single unary node is returned
 * instead. getResNumber folds the operands from the left, so "a * b div c" computes (a * b) div c.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBUtils;

import java.util.ArrayList;

import org.freepascal.rtl.system;

public class TElMultiplicativeExprNode extends TElXPathNode {
	static {
		fpc_init_typed_consts_helper();
	}

	public TElMultiplicativeExprNode(TElXPath XPath) {
		super(XPath);
		m_iNodeType = SBXMLPath.pntMultiplicativeExpr;
	}

	@Override
	public void Destroy() {
		int i = 0;
		// Operands sit at even indices and operator codes at odd ones, so stepping by two frees
		// only the nodes; the Integer codes are just cleared.
		for (i = 0; m_listChields.getCount() > i; 
				i += 2) {
			TElXPathNode.destroyNode(getClass(), (TElXPathNode)m_listChields.getItem(i));
		}
		((ArrayList)m_listChields).clear();
		super.Destroy();
	}

	/**
	 * i is a 1-based scan position and iStart marks where the current operand begins. Parentheses
	 * and square brackets are counted so only operators at depth zero split the query. Returns
	 * null if any operand fails to parse.
	 */
	public static TElXPathNode createNode(Class<? extends TElMultiplicativeExprNode> nodeClass, String sQuery, 
		TElXPath XPath) {
		String sUnaryExpr = "";
		TElXPathNode result = null;
		int i = 0;
		int nStringQuotationStart = 0;
		int nStringDoubleQuotationStart = 0;
		int nBacketCount = 0;
		int nSquareBacketCount = 0;
		int iStart = 0;
		iStart = 1;
		// -1 means not inside that kind of quote; otherwise the value is the opening quote's
		// position and only acts as a flag.
		nStringQuotationStart = -1;
		nStringDoubleQuotationStart = -1;
		nBacketCount = 0;
		nSquareBacketCount = 0;
		result = null;

		i = 1;
		while (SBXMLPath.elLength(sQuery) >= i) {
			if (nStringQuotationStart == -1) {
				if (nStringDoubleQuotationStart == -1) {
					switch(sQuery.charAt(i - 1)) {
						case (char)39:
							nStringQuotationStart = i;
							break;
						case (char)34:
							nStringDoubleQuotationStart = i;
							break;
						case (char)91:
							nSquareBacketCount++;
							break;
						case (char)93:
							nSquareBacketCount--;
							break;
						case (char)40:
							nBacketCount++;
							break;
						case (char)41:
							nBacketCount--;
							break;
						// possible start of the '*', 'div' or 'mod' operator
						case (char)42:
						case (char)100:
						case (char)109:
							if (nBacketCount == 0) {
								if (nSquareBacketCount == 0) {
									// A '*' counts only with some operand text before it and more
									// query after it. 'div' or 'mod' needs to be at least the
									// third character of the operand, preceded by a space or ')'
									// and followed by a space or '(' with one more character after
									// that; so the 'd' in "x div 2" qualifies, while the 'd' in
									// "child" does not.
									if (((sQuery.charAt(i - 1) == (char)42) && 
											((i - iStart + 1) > 1) && 
											(SBXMLPath.elLength(sQuery) > i)) || 
											((i - iStart + 1) > 2) && 
											((sQuery.charAt(i - 1 - 1) 
											== 32 || sQuery.charAt(i - 1 - 1) 
											== 41) && (SBXMLPath.elLength(sQuery) - 3 > i) && 
											(sQuery.charAt(i + 3 - 1) == 32 || 
											sQuery.charAt(i + 3 - 1) == 40) && 
											((sQuery.charAt(i - 1) == (char)109) && 
											(sQuery.charAt(i + 1 - 1) == (char)111) && 
											(sQuery.charAt(i + 2 - 1) == (char)100) || 
											sQuery.charAt(i - 1) == (char)100 && 
											(sQuery.charAt(i + 1 - 1) == (char)105) && 
											(sQuery.charAt(i + 2 - 1) == (char)118)))) {
										// The left operand is the text from iStart up to the
										// operator, trimmed at both ends; for "a * b" it is "a". A
										// rejected '*', including one with only spaces before it,
										// is simply stepped over.
										sUnaryExpr = TElXPathNode.cutSpaceHead(nodeClass
											, TElXPathNode.cutSpaceTail(nodeClass, 
											SBXMLPath.xElCopy(sQuery, iStart, i - iStart)));
										// a '*' after '@', '(', '[', '/' or '::' is a wildcard, not a multiplication
										if (sQuery.charAt(i - 1) != (char)42 || 
												(SBXMLPath.elLength(sUnaryExpr) != 0 && 
												(sUnaryExpr.charAt(SBXMLPath.elLength(sUnaryExpr) - 1) != (char)64) && 
												(sUnaryExpr.charAt(SBXMLPath.elLength(sUnaryExpr) - 1) != (char)40) && 
												(sUnaryExpr.charAt(SBXMLPath.elLength(sUnaryExpr) - 1) != (char)91) && 
												(sUnaryExpr.charAt(SBXMLPath.elLength(sUnaryExpr) - 1) != (char)47) && 
												((SBXMLPath.elLength(sUnaryExpr) <= 1) || 
												(sUnaryExpr.charAt(SBXMLPath.elLength(sUnaryExpr) - 1) != (char)58) || 
												(sUnaryExpr.charAt(SBXMLPath.elLength(sUnaryExpr) - 1 - 1) != (char)58)))) {
											// The multiplicative node is allocated only when the
											// first operator is accepted.
											if (result == null) {
												result = new TElMultiplicativeExprNode(XPath);
											}
											TElXPathNode Node = TElUnaryExprNode.createNode(TElUnaryExprNode.class, sUnaryExpr, XPath);
											if (Node != null) {
												result.m_listChields.add(Node);
												// operator codes: 1 = '*', 2 = 'div', 3 = 'mod'
												if (sQuery.charAt(i - 1) == (char)42) {
													result.m_listChields.add(Integer.valueOf(SBXMLPath.metMul));
												}
												else if (sQuery.charAt(i - 1) == (char)100) {
													result.m_listChields.add(Integer.valueOf(SBXMLPath.metDiv));
												}
												else
													result.m_listChields.add(Integer.valueOf(SBXMLPath.metMod));
												// i jumps past the whole operator, one character for
												// '*' or three for 'div' and 'mod'. continue
												// bypasses the i++ at the bottom, which would skip
												// the character after the operator.
												if (sQuery.charAt(i - 1) == (char)42) {
													i++;
												}
												else
													i += 3;
												iStart = i;
												continue;
											}
											else {
												TElXPathNode.destroyNode(nodeClass, result);
												result = null;
												return result;
											}
										}
									}
								}
							}
							break;
					}
				}
				else if (sQuery.charAt(i - 1) == (char)34) {
					// Inside a quoted string only the matching closing quote is checked, so
					// operators and brackets inside string literals never split the query.
					nStringDoubleQuotationStart = -1;
				}
			}
			else if (sQuery.charAt(i - 1) == (char)39) {
				nStringQuotationStart = -1;
			}
			i++;
		}

		// i is now one past the end, so this takes the text after the last accepted operator, or
		// the whole query; only leading spaces are removed. For "a * b" it copies " b" from
		// position 4 and yields "b".
		sUnaryExpr = TElXPathNode.cutSpaceHead(nodeClass, SBXMLPath.xElCopy(sQuery, iStart, i - iStart));
		TElXPathNode Node = TElUnaryExprNode.createNode(TElUnaryExprNode.class, sUnaryExpr, XPath);
		if (Node != null) {
			if (result == null) {
				result = Node;
			}
			else
				result.m_listChields.add(Node);
			String[] ss = new String[1];
			system.fpc_initialize_array_unicodestring(ss, 0);
			ss[0] = sUnaryExpr;
			SBUtils.releaseString(ss);
			sUnaryExpr = ss[0];
		}
		else {
			// A failed last operand discards everything built so far; result is still null here if
			// no operator was accepted.
			TElXPathNode.destroyNode(nodeClass, result);
			result = null;
		}
		return result;
	}

	/**
	 * getResult reports each operand through one-element arrays. Types 0, 1 and 3 are converted
	 * with number_func, and any other type keeps the returned number. The new TElNumber is flagged
	 * NaN on a NaN operand, a zero divisor or an unknown operator code.
	 */
	public final TElNumber getResNumber(TElXMLDOMNode Context, ObnoRix.Base.ArrayList List) {
		int i = 0;
		int type = 0;
		ObnoRix.Base.ArrayList list_val = null;
		TElBoolean boo_val = null;
		TElNumber number = null;
		TElString str_val = null;
		TElNumber result = new TElNumber();
		result.m_bIsNaN = false;
		
		TElXPathNode Node = (TElXPathNode)m_listChields.getItem(0);
		int[] Type = new int[]{type};
		ObnoRix.Base.ArrayList[] List1 = new ObnoRix.Base.ArrayList[]{list_val};
		TElBoolean[] Bool = new TElBoolean[]{boo_val};
		TElNumber[] Number = new TElNumber[]{number};
		TElString[] Str = new TElString[]{str_val};
		Node.getResult(Context, List, Type, List1, Bool, Number, Str);
		type = Type[0];
		list_val = List1[0];
		boo_val = Bool[0];
		number = Number[0];
		str_val = Str[0];
		switch(type) {
			case 0:
				number = this.number_func(list_val);
				break;
			case 1:
				number = this.number_func(boo_val);
				break;
			case 3:
				number = this.number_func(str_val);
				break;
		}
		// setReal stores the value as text, so freeing the operand's objects below leaves result
		// unchanged.
		if (!number.isNaN()) {
			result.setReal(number.getReal());
		}
		else
			result.m_bIsNaN = true;
		Object[] os = new Object[]{list_val};
		SBUtils.freeAndNil(os);
		list_val = (ObnoRix.Base.ArrayList)os[0];
		os = new Object[]{boo_val};
		SBUtils.freeAndNil(os);
		boo_val = (TElBoolean)os[0];
		os = new Object[]{number};
		SBUtils.freeAndNil(os);
		number = (TElNumber)os[0];
		os = new Object[]{str_val};
		SBUtils.freeAndNil(os);
		str_val = (TElString)os[0];
		
		if (!result.isNaN()) {
			// i visits the odd indices holding operator codes, with the operand at i + 1; for [a,
			// '*', b, 'div', c] it visits 1 and 3.
			for (i = 1; (m_listChields.getCount() - 2) >= i; i += 2) {
				Node = (TElXPathNode)m_listChields.getItem(i + 1);
				Type = new int[]{type};
				List1 = new ObnoRix.Base.ArrayList[]{list_val};
				Bool = new TElBoolean[]{boo_val};
				Number = new TElNumber[]{number};
				Str = new TElString[]{str_val};
				Node.getResult(Context, List, Type, List1, Bool, Number, Str);
				type = Type[0];
				list_val = List1[0];
				boo_val = Bool[0];
				number = Number[0];
				str_val = Str[0];
				switch(type) {
					case 0:
						number = this.number_func(list_val);
						break;
					case 1:
						number = this.number_func(boo_val);
						break;
					case 3:
						number = this.number_func(str_val);
						break;
				}
				if (!number.isNaN()) {
					switch((short)((Integer)m_listChields.getItem(i)).intValue()) {
						case SBXMLPath.metMul:
							result.setReal(number.getReal() * result.getReal());
							break;
						case SBXMLPath.metDiv:
							// A zero divisor, including -0.0, gives NaN; 7 div 2 gives 3.5.
							if (number.getReal() != 0) {
								double real = number.getReal();
								result.setReal(result.getReal() / real);
							}
							else
								result.m_bIsNaN = true;
							break;
						case SBXMLPath.metMod:
							// Mod keeps the sign of the dividend and the fraction, so -7.5 mod 2 is
							// -1.5; a zero divisor gives NaN.
							if (number.getReal() != 0) {
								result.setReal(result.getReal() % number.getReal());
							}
							else
								result.m_bIsNaN = true;
							break;
						default:
							result.m_bIsNaN = true;
							break;
					}
				}
				else
					result.m_bIsNaN = true;
				os = new Object[]{list_val};
				SBUtils.freeAndNil(os);
				list_val = (ObnoRix.Base.ArrayList)os[0];
				os = new Object[]{boo_val};
				SBUtils.freeAndNil(os);
				boo_val = (TElBoolean)os[0];
				os = new Object[]{number};
				SBUtils.freeAndNil(os);
				number = (TElNumber)os[0];
				os = new Object[]{str_val};
				SBUtils.freeAndNil(os);
				str_val = (TElString)os[0];
				// Once NaN, later operands cannot change the outcome, so evaluation stops after
				// freeing this operand's objects.
				if (result.isNaN()) {
					return result;
				}
			}
			return result;
		}
		else
			return result;
	}

	public TElMultiplicativeExprNode() {
	}

	public static void fpc_init_typed_consts_helper() {
	}

}
