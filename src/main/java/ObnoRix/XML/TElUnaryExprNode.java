/*
 * Handles XPath unary minus. createNode strips one leading '-' and parses the rest as a union
 * expression wrapped in a unary node; without '-' the union node is returned as is, with no
 * wrapper. getResNumber evaluates the single child as a number and flips its sign flag.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;

public class TElUnaryExprNode extends TElXPathNode 
{
	static
	{
		fpc_init_typed_consts_helper();
	}

	public TElUnaryExprNode(TElXPath XPath)
	{
		super(XPath);
		super.m_iNodeType = SBXMLPath.pntUnaryExpr;
	}

	public static TElXPathNode createNode(Class<? extends TElUnaryExprNode> cls, String sQuery, TElXPath XPath)
	{
		TElXPathNode result = null;
		TElXPathNode Node = null;
		result = null;
		// An empty query gives null.
		if (SBXMLPath.elLength(sQuery) != 0)
		{
			if (sQuery.charAt(0) != '-')
				result = TElUnionExprNode.createNode(TElUnionExprNode.class, sQuery, XPath);
			else
			{
				/* Cut space symbols */
				Node = TElUnionExprNode.createNode(TElUnionExprNode.class, cutSpaceHead(cls, SBXMLPath.xElCopy(sQuery, 2, SBXMLPath.elLength(sQuery) - 1)), XPath);
				// If the operand fails to parse, null is returned and no wrapper is built.
				if (Node != null)
				{
					result = new TElUnaryExprNode(XPath);
					result.m_listChields.add(Node);
				}
			}	
		}	
		return result;
	}

	public final TElNumber getResNumber(TElXMLDOMNode Context, ArrayList List)
	{
		TElNumber result = null;
		result = null;
		if (m_listChields.getCount() > 0)
		{
			result = ((TElXPathNode) m_listChields.getItem(0)).getResultNumber(Context, List);
			if (result != null)
			{
				TElNumber number = result;
				// The flip changes the number object returned by the child in place; for "-5" the
				// child's 5 gets m_bIsNegatif set to true.
				if (!number.m_bIsNegatif)
					number.m_bIsNegatif = true;
				else
					number.m_bIsNegatif = false;
			}	
		}	
		return result;
	}

	public TElUnaryExprNode()
	{
	}

	public static void fpc_init_typed_consts_helper()
	{
	}
}
