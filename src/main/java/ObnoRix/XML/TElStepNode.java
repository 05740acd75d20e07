/*
 * Parses the text of one XPath location step into a step node, and later evaluates that step
 * against a list of context nodes. createNode trims the text, handles ".", ".." and the empty
 * step, splits an "axis::" prefix found before any '[', maps the axis name, and classifies the
 * node test as a name test, a prefixed name test or a node-type test. Any text from the first '['
 * on is passed to TElPredicateNode.createNode, and the node it returns becomes the first child. A
 * malformed part makes createNode discard the node it built and return without one. getResList
 * reads the axis and test fields set here, binds the matching axis_ method by name, then collects
 * hits for each context node, filters them, and may pass them through that predicate child before
 * sorting the union.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.system;

public class TElStepNode extends TElXPathNode 
{
	/**
	 * Axis as one of the SBXMLPath.at* constants. getResList switches on it to bind the axis
	 * method, and the attribute and namespace values also change how a bare "*" is filtered.
	 */
	short m_nAxis;
	/**
	 * Kind of node test as an SBXMLPath.nt* constant; it chooses which filter getResList applies
	 * to the axis hits.
	 */
	short m_nNodeTestType;
	/**
	 * For a name test, the namespace prefix, or empty when there is none. For a
	 * processing-instruction test, it holds the literal target, e.g. "x" for
	 * processing-instruction('x'), and stays empty when no argument is given.
	 */
	String m_sNodeTestNamePrefix;
	/**
	 * Local name of a name test, or "*" for a wildcard; it stays empty for node-type tests.
	 */
	String m_sNodeTestNameLocalName;

	/**
	 * Runs the typed-constant helper once when the class loads; that helper has an empty body.
	 */
	static
	{
		fpc_init_typed_consts_helper();
	}

	/**
	 * Starts as self::node(), the same step that "." produces, so a node that is built here and
	 * not changed later selects the context node itself.
	 */
	public TElStepNode(ObnoRix.XML.TElXPath XPath)
	{
		super(XPath);
		super.m_iNodeType = SBXMLPath.pntStep;
		m_nAxis = SBXMLPath.atSelf; // self
		m_nNodeTestType = SBXMLPath.ntNodeTypeNode; // node()
		m_sNodeTestNamePrefix = SBXMLDefs.EmptyXMLString;
		m_sNodeTestNameLocalName = SBXMLDefs.EmptyXMLString;
	}

	/**
	 * Leaves the axis and test type at zero and both names null; createNode does not use this
	 * constructor.
	 */
	public TElStepNode()
	{
	}

	// Releases the string through the library's by-reference helper and returns the released value
	private static String releaseStr(String s)
	{
		String[] ss = { s };
		SBUtils.releaseString(ss);
		return ss[0];
	}

	/**
	 * Both name strings are released before the base class teardown runs.
	 */
	public void Destroy()
	{
		m_sNodeTestNamePrefix = releaseStr(m_sNodeTestNamePrefix);
		m_sNodeTestNameLocalName = releaseStr(m_sNodeTestNameLocalName);
		super.Destroy();
	}

	/**
	 * Builds a step node from one step's text, or returns without one when the text is not a valid
	 * step. XPElClass is only passed through to the helper calls. Example: "child::p:item[1]"
	 * yields axis child, prefix "p", local name "item", and a predicate child built from "[1]".
	 */
	public static TElXPathNode createNode(Class<? extends TElStepNode> XPElClass, String sQuery, TElXPath XPath) 
	{
		String sStep = "";
		String sAxis = "";
		String sTail = "";
		String sNodeTest = "";
		String sTemp = "";
		String sTemp1 = "";
		
		TElXPathNode result;
		int i;
		TElXPathNode N;

		result = null;
		try
		{
			// Spaces are trimmed first so that the exact comparisons with "." and ".." below also
			// match " . ".
			sQuery = cutSpaceHead(XPElClass, sQuery);
			sQuery = cutSpaceTail(XPElClass, sQuery);
			// 1. Splitting axis specifier, node test and predicate (if exists)
			sStep = sQuery;
			// 2. Determing the axis
			// 3. Checking abbr axises
			if (system.fpc_unicodestr_compare_equal(sStep, ".") == 0) 
			{
				// "." is self::node(), returned at once, so no predicate is looked for.
				result = new TElStepNode(XPath);
				((TElStepNode)result).m_nAxis = SBXMLPath.atSelf; // self
				((TElStepNode)result).m_nNodeTestType = SBXMLPath.ntNodeTypeNode; // node()
				((TElStepNode)result).m_sNodeTestNamePrefix = "";
				((TElStepNode)result).m_sNodeTestNameLocalName = "";
				return result;
			}
			if (system.fpc_unicodestr_compare_equal(sStep, "..") == 0) 
			{
				// ".." is parent::node(), also returned without a predicate.
				result = new TElStepNode(XPath);
				((TElStepNode)result).m_nAxis = SBXMLPath.atParent; // parent
				((TElStepNode)result).m_nNodeTestType = SBXMLPath.ntNodeTypeNode; // node()
				((TElStepNode)result).m_sNodeTestNamePrefix = "";
				((TElStepNode)result).m_sNodeTestNameLocalName = "";
				return result;
			}
			// An empty step, or a null one, becomes descendant-or-self::node().
			if ((sStep == null ? 0 : sStep.length()) == 0) 
			{
				result = new TElStepNode(XPath);
				((TElStepNode)result).m_nAxis = SBXMLPath.atDescendant_or_self; // descendant-or-self
				((TElStepNode)result).m_nNodeTestType = SBXMLPath.ntNodeTypeNode; // node()
				((TElStepNode)result).m_sNodeTestNamePrefix = "";
				((TElStepNode)result).m_sNodeTestNameLocalName = "";
				return result;
			}
			// Determing the axis
			sAxis = "";
			// Positions are 1-based, so character i is charAt(i - 1). The scan stops at the first
			// ':' or the first '[', so a "::" inside a predicate is never taken as an axis.
			for (i = 1; i <= SBXMLPath.elLength(sStep); i++) 
			{
				if (sStep.charAt(i - 1) == ':') 
				{
					// A single ':' as in "p:item" belongs to a prefixed name, so the axis stays
					// empty while the scan still stops. The length check keeps i + 1 inside the
					// string.
					if ((SBXMLPath.elLength(sStep) > i) && (sStep.charAt(i + 1 - 1) == ':'))
					{
						// Example: in "child::p:item[1]" (16 chars) the first ':' is at i = 6, so
						// sAxis = copy(1, 5) = "child" and the step becomes copy(8, 16 - 7 = 9) =
						// "p:item[1]".
						sAxis = cutSpaceTail(XPElClass, SBXMLPath.xElCopy(sStep, 1, i - 1));
						sStep = cutSpaceHead(XPElClass, SBXMLPath.xElCopy(sStep, (i + 1) + 1, SBXMLPath.elLength(sStep) - (i + 1)));
					}
					break;
				}
				else if (sStep.charAt(i - 1) == '[')
				{
					break;
				}
			}
			// 1. Creating needed step node
			result = new TElStepNode(XPath);
			// 2. Processing axis part
			if (SBXMLPath.elLength(sAxis) <= 0) 
			{
				// Without an explicit axis, a leading '@' selects the attribute axis and is
				// stripped. The step is empty here only after a bare "::", whose empty node test
				// is rejected below.
				if ((SBXMLPath.elLength(sStep) == 0) || (sStep.charAt(0) != '@')) 
				{
					((TElStepNode)result).m_nAxis = SBXMLPath.atChild; // child
				}
				else 
				{
					((TElStepNode)result).m_nAxis = SBXMLPath.atAttribute; // attribute
					// Example: "@id" leaves copy(2, 2) = "id" as the remaining step.
					sStep = cutSpaceHead(XPElClass, SBXMLPath.xElCopy(sStep, (1 + 1), SBXMLPath.elLength(sStep) - 1));
				}

			}
			else if (system.fpc_unicodestr_compare_equal(sAxis, "ancestor") == 0)
			{
				((TElStepNode)result).m_nAxis = SBXMLPath.atAncestor;
			}
			else if (system.fpc_unicodestr_compare_equal(sAxis, "ancestor-or-self") == 0)
			{
				((TElStepNode)result).m_nAxis = SBXMLPath.atAncestor_or_self;
			}
			else if (system.fpc_unicodestr_compare_equal(sAxis, "attribute") == 0)
			{
				((TElStepNode)result).m_nAxis = SBXMLPath.atAttribute;
			}
			else if (system.fpc_unicodestr_compare_equal(sAxis, "child") == 0)
			{
				((TElStepNode)result).m_nAxis = SBXMLPath.atChild;
			}
			else if (system.fpc_unicodestr_compare_equal(sAxis, "descendant") == 0)
			{
				((TElStepNode)result).m_nAxis = SBXMLPath.atDescendant;
			}
			else if (system.fpc_unicodestr_compare_equal(sAxis, "descendant-or-self") == 0)
			{
				((TElStepNode)result).m_nAxis = SBXMLPath.atDescendant_or_self;
			}
			else if (system.fpc_unicodestr_compare_equal(sAxis, "following") == 0)
			{
				((TElStepNode)result).m_nAxis = SBXMLPath.atFollowing;
			}
			else if (system.fpc_unicodestr_compare_equal(sAxis, "following-sibling") == 0)
			{
				((TElStepNode)result).m_nAxis = SBXMLPath.atFollowing_sibling;
			}
			else if (system.fpc_unicodestr_compare_equal(sAxis, "namespace") == 0)
			{
				((TElStepNode)result).m_nAxis = SBXMLPath.atNamespace;
			}
			else if (system.fpc_unicodestr_compare_equal(sAxis, "parent") == 0)
			{
				((TElStepNode)result).m_nAxis = SBXMLPath.atParent;
			}
			else if (system.fpc_unicodestr_compare_equal(sAxis, "preceding") == 0)
			{
				((TElStepNode)result).m_nAxis = SBXMLPath.atPreceding;
			}
			else if (system.fpc_unicodestr_compare_equal(sAxis, "preceding-sibling") == 0)
			{
				((TElStepNode)result).m_nAxis = SBXMLPath.atPreceding_sibling;
			}
			else if (system.fpc_unicodestr_compare_equal(sAxis, "self") == 0)
			{
				((TElStepNode)result).m_nAxis = SBXMLPath.atSelf;
			}
			else
			{
				// An axis name that matches none of the thirteen names, e.g. "sibling", discards
				// the node built above and returns what freeAndNil leaves in the holder.
				Object[] os = { result };
				SBUtils.freeAndNil(os);
				result = (TElXPathNode)os[0];
				return result;
			}
			// Processing node test part
			sNodeTest = "";
			// The node test ends at the first '[', and the text from there on is kept as the
			// predicate. For "p:item[1]" the '[' is at i = 7, which gives the node test "p:item"
			// and the predicate copy(7, 3) = "[1]".
			for (i = 1; i <= SBXMLPath.elLength(sStep); i++) 
			{
				if (sStep.charAt(i - 1) == '[')
				{
					sNodeTest = cutSpaceTail(XPElClass, SBXMLPath.xElCopy(sStep, 1, i - 1));
					sStep = SBXMLPath.xElCopy(sStep, i, SBXMLPath.elLength(sStep) - (i - 1));
					break;
				}
			}
			// With no '[' the whole remaining step is the node test, and no predicate is left.
			if (SBXMLPath.elLength(sNodeTest) == 0) 
			{
				sNodeTest = sStep;
				sStep = "";
			}
			if (system.fpc_unicodestr_compare_equal(sNodeTest, "*") == 0) 
			{
				((TElStepNode)result).m_nNodeTestType = SBXMLPath.ntNameTest; // name test
				((TElStepNode)result).m_sNodeTestNamePrefix = "";
				((TElStepNode)result).m_sNodeTestNameLocalName = "*";
			}
			else
			{
				String[] tailOut = { sTail };
				// sTemp receives the leading name and tailOut receives the text after it. That
				// tail is trimmed at its head, so "text ()" still shows '(' first.
				sTemp = getNCName(XPElClass, sNodeTest, tailOut);
				sTail = tailOut[0];
				sTail = cutSpaceHead(XPElClass, sTail);
				// A node test with no leading name is invalid, and the step is rejected.
				if (SBXMLPath.elLength(sTemp) == 0)
				{
					destroyNode(XPElClass, result);
					result = null;
					return result;
				}
				else if (SBXMLPath.elLength(sTail) != 0)
				{
					if (sTail.charAt(0) == '(') 
					{
						// The tail must end in ')'. An unclosed "text(" falls to the rejection
						// below.
						if (sTail.charAt(SBXMLPath.elLength(sTail) - 1) == ')') 
						{
							// "()", or parentheses that hold only spaces, select one of the four
							// argument-free node types below. Anything else between the
							// parentheses is treated as an argument.
							if (!((SBXMLPath.elLength(sTail) == 2) || isSpace(XPElClass, SBXMLPath.xElCopy(sTail, 2, SBXMLPath.elLength(sTail) - 2)))) 
							{
								// Only processing-instruction takes an argument (a literal)
								if (system.fpc_unicodestr_compare_equal(sTemp, "processing-instruction") != 0) 
								{
									destroyNode(XPElClass, result);
									result = null;
									return result;
								}
								// Drops the '(' but keeps the ')', so for "('x')" the text given
								// to getLiteral is "'x')".
								sTail = SBXMLPath.xElCopy(sTail, (1 + 1), SBXMLPath.elLength(sTail) - 1);
								String[] restOut = { sTail };
								String[] literalOut = { sTemp1 };
								boolean literal = getLiteral(XPElClass, sTail, restOut, literalOut);
								sTail = restOut[0];
								sTemp1 = literalOut[0];
								// The argument is accepted only when getLiteral succeeds, yields a
								// non-empty literal and leaves exactly ")" behind.
								if (!(literal && SBXMLPath.elLength(sTemp1) > 0 && system.fpc_unicodestr_compare_equal(sTail, ")") == 0))
								{
									destroyNode(XPElClass, result);
									result = null;
									return result;
								}
								else
								{
									((TElStepNode)result).m_nNodeTestType = SBXMLPath.ntNodeTypeProcessingInstruction; // processing-instruction()
									((TElStepNode)result).m_sNodeTestNamePrefix = sTemp1;
									((TElStepNode)result).m_sNodeTestNameLocalName = "";
								}
							}
							else if (system.fpc_unicodestr_compare_equal(sTemp, "comment") == 0) 
							{
								((TElStepNode)result).m_nNodeTestType = SBXMLPath.ntNodeTypeComent;
								((TElStepNode)result).m_sNodeTestNamePrefix = "";
								((TElStepNode)result).m_sNodeTestNameLocalName = "";
							}
							else if (system.fpc_unicodestr_compare_equal(sTemp, "text") == 0) 
							{
								((TElStepNode)result).m_nNodeTestType = SBXMLPath.ntNodeTypeText;
								((TElStepNode)result).m_sNodeTestNamePrefix = "";
								((TElStepNode)result).m_sNodeTestNameLocalName = "";
							}
							else if (system.fpc_unicodestr_compare_equal(sTemp, "node") == 0) 
							{
								((TElStepNode)result).m_nNodeTestType = SBXMLPath.ntNodeTypeNode;
								((TElStepNode)result).m_sNodeTestNamePrefix = "";
								((TElStepNode)result).m_sNodeTestNameLocalName = "";
							}
							else if (system.fpc_unicodestr_compare_equal(sTemp, "processing-instruction") == 0) 
							{
								((TElStepNode)result).m_nNodeTestType = SBXMLPath.ntNodeTypeProcessingInstruction;
								((TElStepNode)result).m_sNodeTestNamePrefix = "";
								((TElStepNode)result).m_sNodeTestNameLocalName = "";
							}
							else 
							{
								// A name followed by "()" that is not comment, text, node or
								// processing-instruction, such as "foo()", is not a valid step.
								destroyNode(XPElClass, result);
								result = null;
								return result;
							}
						}
						else
						{
							// An opening parenthesis without its closing one is not a node test
							destroyNode(XPElClass, result);
							result = null;
							return result;
						}
					}
					else if (sTail.charAt(0) == ':') 
					{
						// The tail still starts with ':', so "prefix:*" leaves the tail ":*".
						if (system.fpc_unicodestr_compare_equal(sTail, ":*") != 0) 
						{
							// The text after the ':' is parsed as the local name; for the tail
							// ":item" that is "item".
							String sLocal = SBXMLPath.xElCopy(sTail, (1 + 1), SBXMLPath.elLength(sTail) - 1);
							String[] restOut = { sTail };
							sTemp1 = getNCName(XPElClass, sLocal, restOut);
							sTail = restOut[0];
							// A prefix must be followed by an NCName and nothing more, so a call
							// such as "p:f()" is not a step; anything else rejects the whole step.
							if ((SBXMLPath.elLength(sTemp1) <= 0) || (SBXMLPath.elLength(sTail) != 0)) 
							{
								destroyNode(XPElClass, result);
								result = null;
								return result;
							}
							((TElStepNode)result).m_nNodeTestType = SBXMLPath.ntNameTest;
							((TElStepNode)result).m_sNodeTestNamePrefix = sTemp;
							((TElStepNode)result).m_sNodeTestNameLocalName = sTemp1;
						}
						else 
						{
							((TElStepNode)result).m_nNodeTestType = SBXMLPath.ntNameTest;
							((TElStepNode)result).m_sNodeTestNamePrefix = sTemp;
							((TElStepNode)result).m_sNodeTestNameLocalName = "*";
						}
					}
					else 
					{
						destroyNode(XPElClass, result);
						result = null;
						return result;
					}
				}
				else 
				{
					// NCName node test
					((TElStepNode)result).m_nNodeTestType = SBXMLPath.ntNameTest;
					((TElStepNode)result).m_sNodeTestNamePrefix = "";
					((TElStepNode)result).m_sNodeTestNameLocalName = sTemp;
				}
			} // Processing predicates
			// When no predicate text is left, the step is complete.
			if (SBXMLPath.elLength(sStep) <= 0) 
			{
				return result;
			}
			// The predicate text still begins with '['. It is parsed into one predicate node,
			// which becomes the first child that getResList reads.
			N = TElPredicateNode.createNode(TElPredicateNode.class, sStep, XPath);
			if (N != null) 
			{
				result.m_listChields.add(N);
			}
			else 
			{
				// A predicate that fails to parse rejects the whole step.
				destroyNode(XPElClass, result);
				result = null;
				return result;
			}
		}
		finally
		{
			// This finally block also runs on each early return above, so every local string is
			// released.
			sStep = releaseStr(sStep);
			sAxis = releaseStr(sAxis);
			sTail = releaseStr(sTail);
			sNodeTest = releaseStr(sNodeTest);
			sTemp = releaseStr(sTemp);
			sTemp1 = releaseStr(sTemp1);
		}
		return result;
	}

	/**
	 * Evaluates the step for each node in List and returns the hits gathered. For each context
	 * node, the axis method fills ResList and the node test prunes it. The remaining nodes then go
	 * into result directly or through the predicate child.
	 */
	public final ArrayList getResList(ArrayList List) 
	{
		ArrayList result;
		ArrayList ResList;
		ArrayList PredicateResList;
		int i;
		int j;
		NodeListProcVar Axis;
		result = new ArrayList();
		ResList = null;
		PredicateResList = null;
		Axis = new NodeListProcVar();
		// Resets Axis to a fresh, unbound procedure variable before a case may bind a method into
		// it.
		new NodeListProcVar().fpcDeepCopy(Axis);
		// Axis procedures are bound by method name
		switch (m_nAxis)
		{
			case SBXMLPath.atAncestor:
			{
				new NodeListProcVar(this, "axis_ancestor", new Class[] { TElXMLDOMNode.class, ArrayList.class }).fpcDeepCopy(Axis);
				break;
			}
			case SBXMLPath.atAncestor_or_self:
			{
				new NodeListProcVar(this, "axis_ancestor_or_self", new Class[] { TElXMLDOMNode.class, ArrayList.class }).fpcDeepCopy(Axis);
				break;
			}
			case SBXMLPath.atAttribute:
			{
				new NodeListProcVar(this, "axis_attribute", new Class[] { TElXMLDOMNode.class, ArrayList.class }).fpcDeepCopy(Axis);
				break;
			}
			case SBXMLPath.atChild:
			{
				new NodeListProcVar(this, "axis_child", new Class[] { TElXMLDOMNode.class, ArrayList.class }).fpcDeepCopy(Axis);
				break;
			}
			case SBXMLPath.atDescendant:
			{
				new NodeListProcVar(this, "axis_descendant", new Class[] { TElXMLDOMNode.class, ArrayList.class }).fpcDeepCopy(Axis);
				break;
			}
			case SBXMLPath.atDescendant_or_self:
			{
				new NodeListProcVar(this, "axis_descendant_or_self", new Class[] { TElXMLDOMNode.class, ArrayList.class }).fpcDeepCopy(Axis);
				break;
			}
			case SBXMLPath.atFollowing:
			{
				new NodeListProcVar(this, "axis_following", new Class[] { TElXMLDOMNode.class, ArrayList.class }).fpcDeepCopy(Axis);
				break;
			}
			case SBXMLPath.atFollowing_sibling:
			{
				new NodeListProcVar(this, "axis_following_sibling", new Class[] { TElXMLDOMNode.class, ArrayList.class }).fpcDeepCopy(Axis);
				break;
			}
			case SBXMLPath.atNamespace:
			{
				new NodeListProcVar(this, "axis_namespace", new Class[] { TElXMLDOMNode.class, ArrayList.class }).fpcDeepCopy(Axis);
				break;
			}
			case SBXMLPath.atParent:
			{
				new NodeListProcVar(this, "axis_parent", new Class[] { TElXMLDOMNode.class, ArrayList.class }).fpcDeepCopy(Axis);
				break;
			}
			case SBXMLPath.atPreceding:
			{
				new NodeListProcVar(this, "axis_preceding", new Class[] { TElXMLDOMNode.class, ArrayList.class }).fpcDeepCopy(Axis);
				break;
			}
			case SBXMLPath.atPreceding_sibling:
			{
				new NodeListProcVar(this, "axis_preceding_sibling", new Class[] { TElXMLDOMNode.class, ArrayList.class }).fpcDeepCopy(Axis);
				break;
			}
			case SBXMLPath.atSelf:
			{
				new NodeListProcVar(this, "axis_self", new Class[] { TElXMLDOMNode.class, ArrayList.class }).fpcDeepCopy(Axis);
				break;
			}
		}
		// Evaluation runs only when a method is bound; otherwise the empty result list is
		// returned.
		if (Axis.method.code != null) 
		{
			ResList = new ArrayList();
			try
			{
				for (i = 0; i <= List.getCount() - 1; i++)
				{
					// Context nodes are cast to TElXMLDOMNode, so List must hold DOM nodes.
					// ResList is shared across iterations and is empty at each call, because every
					// non-empty pass clears it.
					Axis.invoke(((TElXMLDOMNode)List.getItem(i)), ResList);
					// preceding comes in document order, but its positions count from the nearest node
					if (m_nAxis == SBXMLPath.atPreceding)
						java.util.Collections.reverse(ResList);
					switch (m_nNodeTestType)
					{
						case SBXMLPath.ntNameTest: // name test
						{
							// An empty prefix with the local name "*" is the plain wildcard,
							// handled in the else branch. Every other name test compares names
							// here.
							if (SBXMLPath.elLength(m_sNodeTestNamePrefix) != 0 || system.fpc_unicodestr_compare_equal(m_sNodeTestNameLocalName, "*") != 0) 
							{
								if (SBXMLPath.elLength(m_sNodeTestNamePrefix) == 0) 
								{
									j = 0;
									while (ResList.getCount() > j) 
									{
										// An unprefixed name keeps only nodes whose namespace URI
										// equals the one the XPath object maps to the empty prefix
										// and whose local name is equal. j advances only on a
										// match, because removeAt moves the next item into slot j.
										if ((system.fpc_unicodestr_compare_equal(((TElXMLDOMNode)ResList.getItem(j)).getNamespaceURI(), super.m_XPath.findNamespace("")) == 0) && (system.fpc_unicodestr_compare_equal(((TElXMLDOMNode)ResList.getItem(j)).getLocalName(), m_sNodeTestNameLocalName) == 0))
										{
											j++;
										}
										else
										{
											ResList.removeAt(j);
										}
									}
								}
								else 
								{
									if (system.fpc_unicodestr_compare_equal(m_sNodeTestNameLocalName, "*") != 0) 
									{
										j = 0;
										while (ResList.getCount() > j) 
										{
											// A prefixed name also requires a non-empty namespace
											// URI, so nodes in no namespace never match "p:item",
											// whatever findNamespace returns for the prefix.
											if ((SBXMLPath.elLength(((TElXMLDOMNode)ResList.getItem(j)).getNamespaceURI()) != 0) && (system.fpc_unicodestr_compare_equal(((TElXMLDOMNode)ResList.getItem(j)).getNamespaceURI(), super.m_XPath.findNamespace(m_sNodeTestNamePrefix)) == 0) && (system.fpc_unicodestr_compare_equal(((TElXMLDOMNode)ResList.getItem(j)).getLocalName(), m_sNodeTestNameLocalName) == 0))
											{
												j++;
											}
											else
											{
												ResList.removeAt(j);
											}
										}
									}
									else 
									{
										// "prefix:*" keeps any local name in that namespace and
										// then keeps only elements.
										j = 0;
										while (ResList.getCount() > j) 
										{
											if ((SBXMLPath.elLength(((TElXMLDOMNode)ResList.getItem(j)).getNamespaceURI()) != 0) && (system.fpc_unicodestr_compare_equal(((TElXMLDOMNode)ResList.getItem(j)).getNamespaceURI(), super.m_XPath.findNamespace(m_sNodeTestNamePrefix)) == 0))
											{
												j++;
											}
											else
											{
												ResList.removeAt(j);
											}
										}
										((TElXPathNode)this).processType(SBXMLCore.ntElement, ResList);
									}
								}
							}
							else 
							{
								// In this branch the prefix is empty and the local name is "*", so
								// this test always holds.
								if (system.fpc_unicodestr_compare_equal(m_sNodeTestNameLocalName, "*") == 0) 
								{
									// attribute and namespace axes keep their own node kinds
									if (!((m_nAxis == SBXMLPath.atAttribute) || (m_nAxis == SBXMLPath.atNamespace))) 
									{
										((TElXPathNode)this).processType(SBXMLCore.ntElement, ResList);
									}
								}
							}
							break;
						}
						case SBXMLPath.ntNodeTypeComent: // comment()
						{
							((TElXPathNode)this).processType(SBXMLCore.ntComment, ResList);
							break;
						}
						case SBXMLPath.ntNodeTypeText: // text()
						{
							((TElXPathNode)this).processType(SBXMLCore.ntText, ResList);
							break;
						}
						case SBXMLPath.ntNodeTypeProcessingInstruction: // processing-instruction()
						{
							((TElXPathNode)this).processType(SBXMLCore.ntProcessingInstruction, ResList);
							// A literal argument keeps only the instructions with that target
							j = 0;
							while (ResList.getCount() > j)
							{
								// An empty prefix field means processing-instruction() had no
								// argument, and every instruction is kept. Otherwise the node's
								// local name must equal the stored literal.
								if ((SBXMLPath.elLength(m_sNodeTestNamePrefix) == 0) || (system.fpc_unicodestr_compare_equal(((TElXMLDOMNode)ResList.getItem(j)).getLocalName(), m_sNodeTestNamePrefix) == 0))
									j++;
								else
									ResList.removeAt(j);
							}
							break;
						}
					}
					if (ResList.getCount() > 0) 
					{
						// Without a predicate child, the filtered hits are appended unchanged.
						if (super.m_listChields.getCount() <= 0) 
						{
							for (j = 0; j <= ResList.getCount() - 1; j++) 
							{
								result.add(ResList.getItem(j));
							}
							ResList.clear();
						}
						else 
						{
							// The predicate sees only the hits of this one context node. Positions
							// such as [1] are therefore counted per context node, in the order the
							// axis gave, after any reversal for preceding.
							PredicateResList = ((TElPredicateNode)super.m_listChields.getItem(0)).getResList(ResList);
							ResList.clear();
							// A null predicate result releases the whole result and leaves the
							// loop. The sort below is skipped when result ends up null.
							if (PredicateResList == null) 
							{
								Object[] os = { result };
								SBUtils.freeAndNil(os);
								result = (ArrayList)os[0];
								break;
							}
							for (j = 0; j <= PredicateResList.getCount() - 1; j++) 
							{
								result.add(PredicateResList.getItem(j));
							}
							Object[] os = { PredicateResList };
							SBUtils.freeAndNil(os);
							PredicateResList = (ArrayList)os[0];
						}
					}
				}
			}
			finally
			{
				// ResList is released even if an axis call or the predicate throws.
				Object[] os = { ResList };
				SBUtils.freeAndNil(os);
				ResList = (ArrayList)os[0];
			}
			// Hits of several context nodes may overlap or come out of order
			if (result != null)
				TNodesSortFunc.sortUnique(result);
		}
		// Null after a failed predicate; otherwise the list built above.
		return result;
	}

	/**
	 * Called from the static initializer; its body is empty.
	 */
	public static void fpc_init_typed_consts_helper()
	{
	}

}
