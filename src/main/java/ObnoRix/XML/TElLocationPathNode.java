/*
 * Chooses the kind of XPath location path from the query's first non-space character.
 */
package ObnoRix.XML;

public class TElLocationPathNode extends TElXPathNode 
{


	public static TElXPathNode createNode(Class<? extends TElLocationPathNode> nodeClass, String sQuery, TElXPath XPath)
	{
		TElXPathNode result;
		result = null;
		sQuery = TElXPathNode.cutSpaceTail(nodeClass, TElXPathNode.cutSpaceHead(nodeClass, sQuery));
		result = null;
		// An empty query yields null; a leading '/' selects an absolute path and anything else,
		// such as "a/b", a relative one.
		if (SBXMLPath.elLength(sQuery) != 0)
			if (sQuery.charAt(0) != '/')
			{
				result = TElRelativeLocationPathNode.createNode(TElRelativeLocationPathNode.class, sQuery, XPath);
			}
			else
			{
				result = TElAbsoluteLocationPathNode.createNode(TElAbsoluteLocationPathNode.class, sQuery, XPath);
			}
		return result;
	}

	public TElLocationPathNode(TElXPath XPath)
	{
		super(XPath);
	}

	public TElLocationPathNode()
	{
	}


} // class TElLocationPathNode
