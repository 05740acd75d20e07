/*
 * Represents an XPath string literal. createNode builds the node only when the whole trimmed query
 * is one literal, and keeps the parsed text in sLiteral, which Destroy releases.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBUtils;

public class TElLiteralNode extends TElXPathNode 
{

	String sLiteral;

	public TElLiteralNode(TElXPath XPath)
	{
		super(XPath);
		super.m_iNodeType = SBXMLPath.pntLiteral;
		sLiteral = SBXMLDefs.EmptyXMLString;
	}

	@Override
	public void Destroy()
	{
		String[] ss = new String[]{sLiteral};
		SBUtils.releaseString(ss);
		sLiteral = ss[0];
super.Destroy();
	}

	public static TElXPathNode createNode(Class<? extends TElLiteralNode> nodeClass, String sQuery, TElXPath XPath)
	{
		String Str;
		TElXPathNode result;
		Str = "";
		result = null;
		sQuery = TElXPathNode.cutSpaceHead(nodeClass, TElXPathNode.cutSpaceTail(nodeClass, sQuery));
		result = null;
		String[] queryRef = new String[]{sQuery};
		String[] strRef = new String[]{Str};
		boolean literal = TElXPathNode.getLiteral(nodeClass, sQuery, queryRef, strRef);
		sQuery = queryRef[0];
		Str = strRef[0];
		// getLiteral returns the unparsed remainder through queryRef; anything left after the
		// literal, as in "'a' or 'b'", makes this method return null.
		if (literal && SBXMLPath.elLength(sQuery) == 0)
		{
			result = new TElLiteralNode(XPath);
			((TElLiteralNode)result).sLiteral = Str;
			String[] ss = new String[]{Str};
			SBUtils.releaseString(ss);
			Str = ss[0];
		}
		return result;
	}

	public TElLiteralNode()
	{
	}


} // class TElLiteralNode
