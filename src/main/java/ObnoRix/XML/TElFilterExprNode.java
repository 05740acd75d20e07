/*
 * Parses an XPath filter expression, a primary expression followed by bracketed predicates, into a
 * node tree and evaluates it. createNode splits the query at its first top-level '/' and returns
 * the rest via sQueryTail; getResList runs each input item through child 0, then filters that
 * result through child 1.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

public class TElFilterExprNode extends TElXPathNode 
{

	public TElFilterExprNode(TElXPath XPath)
	{
		super(XPath);

		m_iNodeType = SBXMLPath.pntFilterExpr;

	}

	/**
	 * Scan positions are 1-based, read as charAt(i - 1) and passed to xElCopy as start positions.
	 * For "foo[1]/bar" the '[' at i = 4 gives primary "foo", the scan stops at '/' with i = 7,
	 * predicates are copy(4, 3) = "[1]" and the tail is "/bar".
	 */
	public static TElXPathNode createNode(Class<? extends TElFilterExprNode> nodeClass, String sQuery, String[] sQueryTail, TElXPath XPath)
	{
		TElXPathNode result;
		String sPrimaryExpr;
		String sPredicatesExpr;
		int i;
		int nStringQuotationStart;
		int nStringDoubleQuotationStart;
		int nBacketCount;
		int nSquareBacketCount;
		TElXPathNode Node;
		sPrimaryExpr = "";
		sPredicatesExpr = "";
		result = null;
		try {
			// Checking nesting of by, square and
			// string brackets; scanning stops at a '/'
			// outside of strings and brackets

			i = 0;
			nStringQuotationStart = 0;
			nStringDoubleQuotationStart = 0;
			nBacketCount = 0;
			nSquareBacketCount = 0;
			Node = null;
			nStringQuotationStart = -1;
			nStringDoubleQuotationStart = -1;
			nBacketCount = 0;
			nSquareBacketCount = 0;
			i = 1;
			// The loop continues while inside a quoted string or any bracket, or while the char is
			// not '/'. A quote start of -1 means outside that kind of string, and the other quote
			// kind is ignored inside a string.
			while (SBXMLPath.elLength(sQuery) >= i && (nStringQuotationStart != -1 || (nStringDoubleQuotationStart != -1 || sQuery.charAt(i - 1) != '/' || nBacketCount != 0 || nSquareBacketCount != 0)))						{
				if (nStringQuotationStart != -1)
				{
					if (sQuery.charAt(i - 1) == '\'')
						nStringQuotationStart = -1;
				}
				else
				{
					if (nStringDoubleQuotationStart != -1)
					{
						if (sQuery.charAt(i - 1) == '\"')
							nStringDoubleQuotationStart = -1;
					}
					else
					{
						switch (sQuery.charAt(i - 1))
						{
							case '\"' :
								nStringDoubleQuotationStart = i;
							break;
							case '\'' :
								nStringQuotationStart = i;
							break;
							case '(' :
								nBacketCount++;
							break;
							case ')' :
								nBacketCount--;
							break;
							case '[' :
							{
								nSquareBacketCount++;
								// Only a '[' at parenthesis depth zero and square depth one ends
								// the primary part, so "(a[1])" stays whole as a primary
								// expression.
								if (nBacketCount == 0 && nSquareBacketCount == 1)
									sPrimaryExpr = TElXPathNode.cutSpaceTail(nodeClass, SBXMLPath.xElCopy(sQuery, 1, i - 1));
							}
							break;
							case ']' :
								nSquareBacketCount--;
							break;
					}
					}
				}
				i++;
			}
			// Unbalanced brackets, as in "a[1", reject the query and leave no tail.
			if (nBacketCount != 0 || nSquareBacketCount != 0)
			{
				result = null;
				sQueryTail[0] = "";
				return result;
			}
			// If the scan reached the end, i is length + 1 and the tail is empty.
			sQueryTail[0] = SBXMLPath.xElCopy(sQuery, i, SBXMLPath.elLength(sQuery) - (i - 1));
			// Trying to create childe Node node
			// Setting sPrimaryExpr and sPredicatesExpr
			if (SBXMLPath.elLength(sPrimaryExpr) != 0)
				sPredicatesExpr = TElXPathNode.cutSpaceHead(nodeClass, TElXPathNode.cutSpaceTail(nodeClass, SBXMLPath.xElCopy(sQuery, SBXMLPath.elLength(sPrimaryExpr) + 1, i - 1 - SBXMLPath.elLength(sPrimaryExpr))));
			else
				sPrimaryExpr = TElXPathNode.cutSpaceHead(nodeClass, TElXPathNode.cutSpaceTail(nodeClass, SBXMLPath.xElCopy(sQuery, 1, i - 1)));
			// Without a top-level '[' the whole trimmed prefix is the primary expression.
			Node = TElPrimaryExprNode.createNode(TElPrimaryExprNode.class, sPrimaryExpr, XPath);
			// So, we have created child node for object
			if (Node != null)
			{
				// A bare primary expression is returned as is; a filter node always holds the
				// primary node at index 0 and the predicates at index 1.
				if (SBXMLPath.elLength(sPredicatesExpr) == 0)
					result = Node;
				else
				{
					result = new TElFilterExprNode(XPath);
					result.m_listChields.add(Node);
					// There are other childe nodes exist
					if (SBXMLPath.elLength(sPredicatesExpr) > 0)
					{
						Node = TElPredicateNode.createNode(TElPredicateNode.class, sPredicatesExpr, XPath);
						if (Node == null)
						{
							TElXPathNode.destroyNode(nodeClass, result);
							result = null;
						}
						else
							result.m_listChields.add(Node);
					}
				}
			}
			else
			{
				result = null;
				sQueryTail[0] = "";
			}
		}
		finally
		{
			String[] ss = new String[]{sPrimaryExpr};
			SBUtils.releaseString(ss);
			sPrimaryExpr = ss[0];
			String[] ss1 = new String[]{sPredicatesExpr};
			SBUtils.releaseString(ss1);
			sPredicatesExpr = ss1[0];
		}
		return result;
	}

	/**
	 * Each item is evaluated alone, so the predicates see only nodes from that item, and the
	 * results keep input order.
	 */
	public final ArrayList getResList(ArrayList List)
	{
		ArrayList result;
		ArrayList ResList;
		ArrayList InList;
		ArrayList PredicateList;
		int i;
		int j;
		result = new ArrayList();
		InList = null;
		ResList = null;
		PredicateList = null;
		for (i = 0; i <= List.getCount() - 1; i++)
		{
			// Evaluate the primary expression for the current item
			InList = new ArrayList();
			InList.add(List.getItem(i));
			ResList = ((TElXPathNode)m_listChields.getItem(0)).getResultList(InList);
			Object[] os = new Object[]{InList};
			SBUtils.freeAndNil(os);
			InList = (ArrayList)os[0];
			// A null from either child aborts the whole evaluation: result goes through freeAndNil
			// and whatever that leaves is returned.
			if (ResList == null)
			{
				Object[] os1 = new Object[]{result};
				SBUtils.freeAndNil(os1);
				result = (ArrayList)os1[0];
				return result;
			}
			// An empty primary result adds nothing and skips the predicates.
			if (ResList.getCount() <= 0)
			{
				for (j = 0; j <= ResList.getCount() - 1; j++)
					result.add(ResList.getItem(j));
				Object[] os1 = new Object[]{ResList};
				SBUtils.freeAndNil(os1);
				ResList = (ArrayList)os1[0];
				continue;
			}
			PredicateList = ((TElXPathNode)m_listChields.getItem(1)).getResultList(ResList);
			Object[] os1 = new Object[]{ResList};
			SBUtils.freeAndNil(os1);
			ResList = (ArrayList)os1[0];
			if (PredicateList == null)
			{
				Object[] os2 = new Object[]{result};
				SBUtils.freeAndNil(os2);
				result = (ArrayList)os2[0];
				return result;
			}
			for (j = 0; j <= PredicateList.getCount() - 1; j++)
				result.add(PredicateList.getItem(j));
			Object[] os2 = new Object[]{PredicateList};
			SBUtils.freeAndNil(os2);
			PredicateList = (ArrayList)os2[0];
		}
		return result;
	}

	public TElFilterExprNode()
	{
	}


} // class TElFilterExprNode
