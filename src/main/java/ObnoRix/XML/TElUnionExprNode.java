/*
 * Parses an XPath union such as "a | b | c" into path-expression children and evaluates it by
 * merging their node lists. createNode splits at '|' characters outside quotes, parentheses and
 * square brackets, and trims each piece. With a single piece, the TElPathExprNode is returned
 * itself rather than wrapped in a union node. getResList concatenates the child results, sorts
 * them with TNodesSortFunc and drops adjacent repeated references.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

import java.util.Collections;

public class TElUnionExprNode extends TElXPathNode 
{
	static
	{
		fpc_init_typed_consts_helper();
	}

	public TElUnionExprNode(TElXPath XPath)
	{
		super(XPath);
		super.m_iNodeType = SBXMLPath.pntUnionExpr;
	}

	public static TElXPathNode createNode(Class<? extends TElUnionExprNode> cls, String sQuery, TElXPath XPath)
    {
		TElXPathNode result = null;
		int i = 0;
		int iStringQuotationStart = 0;
		int iStringDoubleQuotationStart = 0;
		int iSquareBacketCount = 0;
		int iBacketCount = 0;
		int iStart = 0;
		TElXPathNode Node = null;
		result = null;
		iStringQuotationStart = -1;
		iStringDoubleQuotationStart = -1;
		iSquareBacketCount = 0;
		iBacketCount = 0;
		iStart = 1;
		/* Cut space symbols */
		sQuery = cutSpaceHead(cls, cutSpaceTail(cls, sQuery));
		/* Create array with path nodes */
		for(i = 1; i<= SBXMLPath.elLength(sQuery); i++)
		{
			/* Shaling do not process subexpression in:
			   -quotation
			   -double quotation
			   -brackets
			   -square brackets
			   */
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
						case '|' :
							/* Cheking last not in '[',']','(',')' */
							if (SBXMLPath.elLength(sQuery) == i)
							{
								result = null;
								return result;
							}
							if (iBacketCount == 0)
							{
								if (iSquareBacketCount == 0)
								{
									// Each piece is trimmed before parsing; for "a | b" at i = 3
									// the copy is "a ", which becomes "a".
									Node = TElPathExprNode.createNode(TElPathExprNode.class, cutSpaceHead(cls, cutSpaceTail(cls, SBXMLPath.xElCopy(sQuery, iStart, i - iStart))), XPath);
									if (Node != null)
									{
										// The union wrapper is created lazily, on the first piece
										// that parses.
										if (result == null)
											result = new TElUnionExprNode(XPath);
										result.m_listChields.add(Node);
									}
									else
									{
										// A piece that fails to parse discards all pieces parsed
										// so far.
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
		/* => Cheking last not in '[',']','(',')' */
		if (SBXMLPath.elLength(cutSpaceHead(cls, cutSpaceTail(cls, SBXMLPath.xElCopy(sQuery, iStart, SBXMLPath.elLength(sQuery) - (iStart-1))))) != 0)
		{
			/* Create last node */
			Node = TElPathExprNode.createNode(TElPathExprNode.class, cutSpaceHead(cls, cutSpaceTail(cls, SBXMLPath.xElCopy(sQuery, iStart, SBXMLPath.elLength(sQuery) - (iStart-1)))), XPath);
			// The last piece runs from iStart to the end: for "a | b" (length 5, iStart 4) the
			// copy is copy(4, 2) = " b", trimmed to "b". If no bar was seen, result is still null
			// and the path node is returned unwrapped.
			if (result == null)
				result = Node;
			else if (Node != null)
				result.m_listChields.add(Node);
			else
			{
				destroyNode(cls, result);
				result = null;
			}
		}
		else
		{
			// An empty or all-space last piece, as for an empty query, makes the whole parse fail.
			destroyNode(cls, result);
			result = null;
		}
		return result;
	}

	public final ArrayList getResList(ArrayList List)
	{
		ArrayList result = null;
		int i = 0;
		int j = 0;
		ArrayList ResList = null;
		Object TempNode = null;
		result = new ArrayList();
		/* Passing through each child path expression */
		for(i = 0; i <= m_listChields.getCount() - 1; i++)
		{
			ResList = ((TElXPathNode) m_listChields.getItem(i)).getResultList(List);
			// If any branch yields null, the merged list is freed and null returned; each child
			// list is freed once its items have been copied.
			if (ResList == null)
			{
				Object[] tempObject2 = {result};
				SBUtils.freeAndNil(tempObject2);
				result = (ArrayList) tempObject2[0];
				return result;
			}
			else
			{
				for(j = 0; j <= ResList.getCount() - 1; j++)
					result.add(ResList.getItem(j));
				Object[] tempObject3 = {ResList};
				SBUtils.freeAndNil(tempObject3);
				ResList = (ArrayList) tempObject3[0];
			}
		}
		
		TNodesSortFunc NodesSortFunc = new TNodesSortFunc();
		// The loop below compares each item only with the one before it, so it removes duplicates
		// only where the sort puts them next to each other.
		Collections.sort(result, NodesSortFunc);
		/* Delete duplicate nodes */
		TempNode = null;
		// i advances only when an item is kept; a removal shifts the next item into slot i. For
		// [n1, n1, n2] this leaves [n1, n2]. Because TempNode starts as null, a leading null item
		// would be removed.
		for(i = 0; i <= result.getCount() - 1; )
		{
			if (result.getItem(i) != TempNode)
			{
				TempNode = result.getItem(i);
				i++;
			}
			else
				result.removeAt(i);
		}
		return result;
	}

	public TElUnionExprNode()
	{
	}

	public static void fpc_init_typed_consts_helper()
	{
	}
}
