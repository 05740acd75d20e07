/*
 * Parses and evaluates the XPath production OrExpr. createNode scans the query text for top-level
 * "or" keywords. It skips anything inside quotes, parentheses or square brackets. Each piece is
 * handed to TElAndExprNode.createNode and becomes a child of a new TElOrExprNode. getResBoolean
 * evaluates every child, turns each result (node list, boolean, number or string) into a truth
 * value, and combines them with logical or into one TElBoolean that can also be NaN.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

public class TElOrExprNode extends TElXPathNode 
{
	static
	{
		fpc_init_typed_consts_helper();
	}

	/*
	OrExpr ::= 	AndExpr 
		| OrExpr 'or' AndExpr 
	 */
	public TElOrExprNode(TElXPath XPath)
	{
		super(XPath);
		// An or-expression is one of the node types that getResBoolean evaluates as a boolean child.
		super.m_iNodeType = SBXMLPath.pntOrExpr;
	}
	
	/**
	 * Returns the lone AndExpr node when no top-level "or" is found, an OrExpr node with two or
	 * more AndExpr children otherwise, and null if any piece fails to parse; a partly built node
	 * is destroyed before returning null.
	 */
	public static TElXPathNode createNode(Class<? extends TElOrExprNode> c, String sQuery, TElXPath XPath)
	{
		TElXPathNode result;
		String sAndExpr;
		TElXPathNode Node;
		int i;
		int iStart;
		int nStringQuotationStart;
		int nStringDoubleQuotationStart;
		int nBacketCount;
		int nSquareBacketCount;
		result = null;
		sAndExpr = "";
		Node = null;
		// Positions are 1-based: charAt uses i - 1, and iStart marks where the current AndExpr
		// text begins for xElCopy.
		iStart = 1;
		nStringQuotationStart = - 1;
		nStringDoubleQuotationStart = - 1;
		nBacketCount = 0;
		nSquareBacketCount = 0;
		i = 1;
		while(SBXMLPath.elLength(sQuery) >= i)
		{
			// Inside a single- or double-quoted literal, every character except the matching
			// closing quote is ignored, so an "or" or a bracket within a string never splits the
			// query.
			if(nStringQuotationStart == - 1)
			{
				if(nStringDoubleQuotationStart == - 1)
					switch((int)sQuery.charAt(i - 1))
					{
					case 39: 
						nStringQuotationStart = i;
						break;
					case (int)'\"': 
						nStringDoubleQuotationStart = i;
						break;
					case 91: 
						nSquareBacketCount++;
						break;
					case 93: 
						nSquareBacketCount--;
						break;
					case 40: 
						nBacketCount++;
						break;
					case 41: 
						nBacketCount--;
						break;
					case 111: 
						// an "or" keyword outside brackets splits off the next AndExpr
						if((i - iStart + 1 > 2) && ((SBXMLPath.elLength(sQuery) - 2 > i) && (sQuery.charAt(i + 1 - 1) == (char)114) && (((sQuery.charAt(i - 1 - 1) == (char)32) || (sQuery.charAt(i - 1 - 1) == (char)41)) && ((sQuery.charAt(i + 2 - 1) == (char)32) || (sQuery.charAt(i + 2 - 1) == (char)40)))) && nBacketCount == 0 && nSquareBacketCount == 0)
						{
							// Example "a or b": at i = 3 the preceding char is a space, the next
							// is 'r' and the one after is a space, so positions 1..2 ("a ") are
							// copied and trimmed to "a".
							sAndExpr = TElXPathNode.cutSpaceHead(c, TElXPathNode.cutSpaceTail(c, SBXMLPath.xElCopy(sQuery, iStart, i - iStart)));
							if(result == null)
								result = new TElOrExprNode(XPath);
							Node = TElAndExprNode.createNode(TElAndExprNode.class, sAndExpr, XPath);
							if(Node != null)
							{
								result.m_listChields.add(Node);
								// Together with the continue, which skips the i++ below, this
								// moves i past "or" to the following space; in "a or b", i and
								// iStart become 5.
								i += 2;
								iStart = i;
								continue;
							}
							else
							{
								TElXPathNode.destroyNode(c, result);
								result = null;
								return result;
							}
						}
						break;
					}
				else if(sQuery.charAt(i - 1) == (char)34)
					nStringDoubleQuotationStart = - 1;
			}
			else if((sQuery.charAt(i - 1) == (char)39))
				nStringQuotationStart =  - 1;
			i++;
		}
		// The rest, from iStart to the end, is the last operand; in "a or b" that is " b",
		// head-trimmed to "b". If no split happened, it is the whole query.
		sAndExpr = TElXPathNode.cutSpaceHead(c, SBXMLPath.xElCopy(sQuery, iStart, i - iStart));
		Node = TElAndExprNode.createNode(TElAndExprNode.class, sAndExpr, XPath);
		if(Node != null)
		{
			// With a single operand, no OrExpr wrapper is created, so the caller gets the AndExpr
			// node directly.
			if(result == null)
				result = Node;
			else
				result.m_listChields.add(Node);
			String[] sAndExprRef = new String[1];
			sAndExprRef[0] = sAndExpr;
			SBUtils.releaseString(sAndExprRef);
			sAndExpr = sAndExprRef[0];
		}
		else
		{
			TElXPathNode.destroyNode(c, result);
			result = null;
		}
		return result;
	}
	
	/**
	 * Starts as false and not NaN; each child can only switch the value to true or mark the result
	 * NaN, and once NaN is set the next iteration returns immediately.
	 */
	public final TElBoolean getResBoolean(TElXMLDOMNode Context, ArrayList List)
	{
		TElBoolean result;
		TElVariableReferenceNode Var;
		TElFunctionCallNode FunctionCall;
		ArrayList InList;
		TElNumber nNumber;
		ArrayList lList;
		TElString sString;
		TElBoolean bBoolean;
		int iType;
		Var = null;
		FunctionCall = null;
		Object[] TempVar = new Object[1];
		int[] iTypeRef = new int[1];
		ArrayList[] lListRef = new ArrayList[1];
		TElBoolean[] bBooleanRef = new TElBoolean[1];
		TElNumber[] nNumberRef = new TElNumber[1];
		TElString[] sStringRef = new TElString[1];
		InList = null;
		iType = 0;
		lList = null;
		bBoolean = null;
		nNumber = null;
		sString = null;
		result = new TElBoolean();
		result.m_bValue = false;
		result.m_bIsNaN = false;
		for(int stop = super.m_listChields.getCount() - 1, j = 0; j <= stop; j++)
		{
			if(result.isNaN())
				return result;
			lList = null;
			bBoolean = null;
			nNumber = null;
			sString = null;
			// The switch sorts the child into a kind: 0 node list, 1 boolean, 2 number, 3 string.
			// Variable references and function calls report their kind through iTypeRef.
			switch(((TElXPathNode)super.m_listChields.getItem(j)).m_iNodeType)
			{
			case SBXMLPath.pntUnionExpr: 
			case SBXMLPath.pntPathExpr: 
			case SBXMLPath.pntFilterExpr: 
			case SBXMLPath.pntAbsoluteLocationPath: 
			case SBXMLPath.pntRelativeLocationPath: 
				// Path-like children are evaluated against a fresh list holding only Context, and
				// that list is freed in finally even if evaluation throws.
				iType = 0;
				InList = new ArrayList();
				try
				{
					InList.add(Context);
					lList = ((TElXPathNode)super.m_listChields.getItem(j)).getResultList(InList);
				}
				finally
				{
					TempVar[0] = InList;
					SBUtils.freeAndNil(TempVar);
					InList = (ArrayList)TempVar[0];
				}
				break;
			case SBXMLPath.pntOrExpr: 
			case SBXMLPath.pntAndExpr: 
			case SBXMLPath.pntEqualityExpr: 
			case SBXMLPath.pntRelationalExpr: 
				iType = 1;
				bBoolean = ((TElXPathNode)super.m_listChields.getItem(j)).getResultBoolean(Context, List);
				break;
			case SBXMLPath.pntLiteral: 
				iType = 3;
				sString = ((TElLiteralNode)super.m_listChields.getItem(j)).getResultString(Context, List);
				break;
			case SBXMLPath.pntAdditiveExpr: 
			case SBXMLPath.pntMultiplicativeExpr: 
			case SBXMLPath.pntUnaryExpr: 
			case SBXMLPath.pntNumber: 
				iType = 2;
				InList = new ArrayList();
				InList.add(Context);
				// Numeric children receive the one-item context list, not the caller's List.
				nNumber = ((TElXPathNode)super.m_listChields.getItem(j)).getResultNumber(Context, InList);
				TempVar[0] = InList;
				SBUtils.freeAndNil(TempVar);
				InList = (ArrayList)TempVar[0];
				break;
			case SBXMLPath.pntVariableReference: 
				Var = (TElVariableReferenceNode)super.m_listChields.getItem(j);
				// iType still holds the previous child's kind here. It is passed in and
				// overwritten only by what getResult writes back.
				iTypeRef[0] = iType;
				lListRef[0] = lList;
				bBooleanRef[0] = bBoolean;
				nNumberRef[0] = nNumber;
				sStringRef[0] = sString;
				Var.getResult(Context, List, iTypeRef, lListRef, bBooleanRef, nNumberRef, sStringRef);
				iType = iTypeRef[0];
				lList = lListRef[0];
				bBoolean = bBooleanRef[0];
				nNumber = nNumberRef[0];
				sString = sStringRef[0];
				break;
			case SBXMLPath.pntFunctionCall: 
				FunctionCall = (TElFunctionCallNode)super.m_listChields.getItem(j);
				iTypeRef[0] = iType;
				lListRef[0] = lList;
				bBooleanRef[0] = bBoolean;
				nNumberRef[0] = nNumber;
				sStringRef[0] = sString;
				FunctionCall.getResult(Context, List, iTypeRef, lListRef, bBooleanRef, nNumberRef, sStringRef);
				iType = iTypeRef[0];
				lList = lListRef[0];
				bBoolean = bBooleanRef[0];
				nNumber = nNumberRef[0];
				sString = sStringRef[0];
				break;
			default: 
				throw new EElXMLPathError(725082, "Invalid node type");
			}
			// Truth rules: a non-empty list, a true boolean, a non-zero number or a non-empty
			// string sets true. Example: children giving an empty list and 2.0 produce false, then
			// true. Every intermediate value is released afterwards.
			switch(iType)
			{
			case 0: 
				if(lList == null)
					result.m_bIsNaN = true;
				else
				{
					if(lList.getCount() > 0)
						result.m_bValue = true;
				}
				TempVar[0] = lList;
				SBUtils.freeAndNil(TempVar);
				lList = (ArrayList)TempVar[0];
				break;
			case 1: 
				if(bBoolean == null || bBoolean.isNaN())
					result.m_bIsNaN = true;
				else if(bBoolean.getValue())
					result.m_bValue = true;
				TempVar[0] = bBoolean;
				SBUtils.freeAndNil(TempVar);
				bBoolean = (TElBoolean)TempVar[0];
				break;
			case 2: 
				if(nNumber == null)
					result.m_bIsNaN = true;
				else if(!nNumber.m_bIsNaN && nNumber.getReal() != 0.0)
					result.m_bValue = true;
				TempVar[0] = nNumber;
				SBUtils.freeAndNil(TempVar);
				nNumber = (TElNumber)TempVar[0];
				break;
			case 3: 
				if(sString == null || sString.m_bIsNaN)
					result.m_bIsNaN = true;
				else if(SBXMLPath.elLength(sString.getValue()) > 0)
					result.m_bValue = true;
				TempVar[0] = sString;
				SBUtils.freeAndNil(TempVar);
				sString = (TElString)TempVar[0];
				break;
			}
		}
		return result;
	}

	public TElOrExprNode()
	{
	}

	public static void fpc_init_typed_consts_helper()
	{
	}
}
