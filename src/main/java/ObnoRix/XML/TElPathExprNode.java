/*
 * Parses and evaluates the XPath production PathExpr. createNode prefers a plain location path.
 * Otherwise it reads a filter expression, optionally followed by a slash and a relative location
 * path, and in that case builds a node with exactly two children: the filter first, the relative
 * path second. getResList runs the first child for each context node and feeds any non-empty
 * result through the second.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.system;

//PathExpr  ::=  LocationPath | FilterExpr (('/' | '//') RelativeLocationPath)?
public class TElPathExprNode extends TElXPathNode 
{
	static
	{
		fpc_init_typed_consts_helper();
	}

	public TElPathExprNode(TElXPath XPath)
	{
		super(XPath);
		super.m_iNodeType = SBXMLPath.pntPathExpr;
	}
	
	public static TElXPathNode createNode(Class<? extends TElPathExprNode> c, String sQuery, TElXPath XPath)
	{
		TElXPathNode result;
		String sQueryTail;
		TElXPathNode Node;
		sQueryTail = "";
		Node = null;
		// A query that parses as a location path is returned as that node, with no PathExpr
		// wrapper.
		result = TElLocationPathNode.createNode(TElLocationPathNode.class, sQuery, XPath);
		if(result == null)
		{
			sQueryTail = SBXMLDefs.EmptyXMLString;
			String[] sQueryTailRef = new String[1];
			sQueryTailRef[0] = sQueryTail;
			// TElFilterExprNode.createNode reports the text it did not consume through
			// sQueryTailRef.
			Node = TElFilterExprNode.createNode(TElFilterExprNode.class, sQuery, sQueryTailRef, XPath);
			sQueryTail = sQueryTailRef[0];
			if(Node == null)
				return result;
			// An empty tail means the filter expression is the whole path and is returned
			// directly. A tail that does not start with '/' makes the parse fail with null.
			if(SBXMLPath.elLength(sQueryTail) != 0)
			{
				if(sQueryTail.charAt(0) == (char)47)
				{
					// Each branch removes only the first character, so "//x" leaves "/x" and "/x"
					// leaves "x" for the relative path parser.
					if((SBXMLPath.elLength(sQueryTail) > 1) && (sQueryTail.charAt(1) == (char)47))
						sQueryTail = SBXMLPath.xElCopy(sQueryTail, 2, SBXMLPath.elLength(sQueryTail) - 1);
					else
					{
						if(Node.m_iNodeType == SBXMLPath.pntFunctionCall)
							sQueryTail = SBXMLPath.xElCopy(sQueryTail, 2, SBXMLPath.elLength(sQueryTail) - 1);
						else
							sQueryTail = SBXMLPath.xElCopy(sQueryTail, 2, SBXMLPath.elLength(sQueryTail) - 1);
					}
					result = new TElPathExprNode(XPath);
					result.m_listChields.add(Node);
					Node = TElRelativeLocationPathNode.createNode(TElRelativeLocationPathNode.class, sQueryTail, XPath);
					if(Node != null)
						result.m_listChields.add(Node);
					else
					{
						TElXPathNode.destroyNode(c, result);
						result = null;
					}
				}
				else
					result = null;
			}
			else
				result = Node;
		}
		String[] sQueryTailRef = new String[1];
		sQueryTailRef[0] = sQueryTail;
		SBUtils.releaseString(sQueryTailRef);
		sQueryTail = sQueryTailRef[0];
		return result;
	}
	
	/**
	 * Expects the two-child layout that createNode builds. Results from each context node are
	 * appended in order, with no removal of duplicates.
	 */
	public final ArrayList getResList(ArrayList List)
	{
		ArrayList result;
		ArrayList InList;
		ArrayList ResList;
		ArrayList RelationPathList;
		Object[] TempVar = new Object[1];
		result = new ArrayList();
		InList = null;
		ResList = null;
		RelationPathList = null;
		for(int stop = List.getCount() - 1, i = 0; i <= stop; i++)
		{
			InList = new ArrayList();
			InList.add(List.getItem(i));
			// Each context node is evaluated alone by wrapping it in a one-item list, which is
			// freed right after.
			ResList = ((TElXPathNode)super.m_listChields.getItem(0)).getResultList(InList);
			TempVar[0] = InList;
			SBUtils.freeAndNil(TempVar);
			InList = (ArrayList)TempVar[0];
			// If either child returns null, the partial result is released through freeAndNil and
			// the reference it leaves is returned.
			if(ResList == null)
			{
				TempVar[0] = result;
				SBUtils.freeAndNil(TempVar);
				result = (ArrayList)TempVar[0];
				return result;
			}
			if(ResList.getCount() > 0)
			{
				RelationPathList = ((TElXPathNode)super.m_listChields.getItem(1)).getResultList(ResList);
				TempVar[0] = ResList;
				SBUtils.freeAndNil(TempVar);
				ResList = (ArrayList)TempVar[0];
				if(RelationPathList == null)
				{
					TempVar[0] = result;
					SBUtils.freeAndNil(TempVar);
					result = (ArrayList)TempVar[0];
					return result;
				}
				for(int stop1 = RelationPathList.getCount() - 1, j = 0; j <= stop1; j++)
					result.add(RelationPathList.getItem(j));
				TempVar[0] = RelationPathList;
				SBUtils.freeAndNil(TempVar);
				RelationPathList = (ArrayList)TempVar[0];
			}
			else
			{
				// This branch runs only when ResList is empty, so the copy loop adds nothing
				// before ResList is freed.
				for(int stop2 = ResList.getCount() - 1, j = 0; j <= stop2; j++)
					result.add(ResList.getItem(j));
				TempVar[0] = ResList;
				SBUtils.freeAndNil(TempVar);
				ResList = (ArrayList)TempVar[0];
			}
		}
		return result;
	}

	public TElPathExprNode()
	{
	}

	public static void fpc_init_typed_consts_helper()
	{
	}
}
