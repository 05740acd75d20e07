/*
 * Parses a relative XPath location path by splitting it at top-level slashes into step nodes, and
 * evaluates it by feeding each step's output list into the next step. createNode scans the query
 * once and tracks the quote state and the bracket depth, so that slashes inside string literals,
 * predicates or parentheses do not split it. Each piece becomes a TElStepNode child, added in
 * query order. getResList walks the children in that same order and frees each intermediate list
 * it produced, but never the caller's input list.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

public class TElRelativeLocationPathNode extends TElXPathNode 
{
	static
	{
		fpc_init_typed_consts_helper();
	}

	public TElRelativeLocationPathNode(TElXPath XPath)
	{
		super(XPath);
		// Tags the node with its kind so generic code can tell a relative location path from other
		// nodes.
		super.m_iNodeType = SBXMLPath.pntRelativeLocationPath;
	}

	public static TElXPathNode createNode(Class<? extends TElRelativeLocationPathNode> cls, String sQuery, TElXPath XPath)
	{
		TElXPathNode result = null;
		int i = 0;
		int iStringQuotationStart = 0;
		int iStringDoubleQuotationStart = 0;
		int iSquareBacketCount = 0;
		int iBacketCount = 0;
		int iStart = 0;
		String sStep = "";
		TElXPathNode Node = null;
		iStringQuotationStart = -1;
		iStringDoubleQuotationStart = -1;
		iSquareBacketCount = 0;
		iBacketCount = 0;
		// Positions are 1-based, as xElCopy expects; charAt(i - 1) converts to Java's 0-based
		// index.
		iStart = 1;
		sQuery = cutSpaceTail(cls, sQuery);
		result = new TElRelativeLocationPathNode(XPath);
		for (i = 1; i <= SBXMLPath.elLength(sQuery); i++)
		{
			// Inside single quotes only a closing single quote is looked for, so '/', brackets and
			// double quotes there are ignored; the same holds for double quotes below.
			if (iStringQuotationStart == -1)
			{
				if (iStringDoubleQuotationStart == -1)
				{
					switch (sQuery.charAt(i - 1))
					{
						case '\"' :
							/* Expression is a string constant */
							iStringDoubleQuotationStart = i;
							break;
						case '\'' :
							/* Expression is a string constant */
							iStringQuotationStart = i;
							break;
						case '/' :
							/* Cheking last not in '[',']','(',')' */
							if (SBXMLPath.elLength(sQuery) == i)
							{
								// A slash as the last character, as in "a/b/", would leave an
								// empty final step, so the partial node is freed and null
								// returned; this is checked before the bracket depth.
								Object[] tempObject = {result};
								SBUtils.freeAndNil(tempObject);
								result = (TElXPathNode) tempObject[0];
								return result;
							}
							if (iBacketCount == 0)
							{
								if (iSquareBacketCount == 0)
								{
									// Takes the text between the previous split and this slash;
									// for "a/b" at i = 2 that is copy(1, 1) = "a", and iStart then
									// moves to 3.
									sStep = SBXMLPath.xElCopy(sQuery, iStart, i - iStart);
									Node = TElStepNode.createNode(TElStepNode.class, sStep, XPath);
									if (Node != null)
										result.m_listChields.add(Node);
									else
									{
										// One step that fails to parse discards the whole path,
										// including the steps already added.
										destroyNode(cls, result);
										result = null;
										return result;
									}
									iStart = i + 1;
								}
							}
							break;
						case '(' :
							/* Expression in bracket */
							iBacketCount++;
							break;
						case ')' :
							iBacketCount--;
							break;
						case '[' :
							/* Expression in sqare bracket */
							iSquareBacketCount++;
							break;
						case ']' :
							iSquareBacketCount--;
							break;
				
					}
				}
				else
				{
					if (sQuery.charAt(i - 1) == '\"')
						iStringDoubleQuotationStart = -1;
				}
			}
			else
			{
				if (sQuery.charAt(i - 1) == '\'')
					iStringQuotationStart = -1;
			}
		}
		/* Cut validated expression */
		sStep = SBXMLPath.xElCopy(sQuery, iStart, i - iStart);
		// After the loop i equals length + 1, so the copy above takes the tail from iStart to the
		// end, e.g. "b" for "a/b"; an empty tail gives no node and the whole path fails.
		if (SBXMLPath.elLength(sStep) > 0)
            Node = TElStepNode.createNode(TElStepNode.class, sStep, XPath);
        else
		    Node = null;
		if (Node != null)
		{
			result.m_listChields.add(Node);
			String[] tempString = {sStep};
			SBUtils.releaseString(tempString);
			sStep = tempString[0];
		}
		else
		{
			destroyNode(cls, result);
			result = null;
		}
		return result;
	}

	public final ArrayList getResList(ArrayList List)
	{
		ArrayList result = null;
		int i = 0;
		ArrayList ResList = null;
		ArrayList TempList = null;
		/* Passing through each child step */
		result = null;
		ResList = List;
		// With input L and steps s1, s2: s1 gets L, s2 gets s1's result, and s1's result is freed
		// once s2 has returned. With no children the input List itself is returned.
		for(i = 0; i <= m_listChields.getCount() - 1; i++)
		{
			TempList = ResList;
			ResList = ((TElStepNode) m_listChields.getItem(i)).getResList(TempList);
			if (List != TempList)
			{
				Object[] tempObject2 = {TempList};
				SBUtils.freeAndNil(tempObject2);
				TempList = (ArrayList) tempObject2[0];
			}
			// A null from any step aborts with null; the list that step consumed has already been
			// freed unless it was the caller's.
			if (ResList == null)
				return result;
		}
		result = ResList;
		return result;
	}

	public TElRelativeLocationPathNode()
	{
	}

	public static void fpc_init_typed_consts_helper()
	{
	}
}
