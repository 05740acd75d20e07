/*
 * Builds and evaluates the XPath node for a path that starts at the document root. createNode
 * rewrites the query text, lets TElRelativeLocationPathNode parse the steps, then moves those
 * steps into a new absolute node. getResList climbs from the context node to the root and feeds
 * the result list through each step child in order.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.system;

public class TElAbsoluteLocationPathNode extends TElXPathNode
{
  public TElAbsoluteLocationPathNode(TElXPath XPath)
  {
    super(XPath);
    super.m_iNodeType = SBXMLPath.pntAbsoluteLocationPath;
  }

  public static TElXPathNode createNode(Class<? extends TElAbsoluteLocationPathNode> c, String sQuery, TElXPath XPath)
  {
    TElXPathNode result = null;

    TElXPathNode Node;
    int i = 0;
    sQuery = cutSpaceHead(c, sQuery);
    result = null;
    // A second '/' marks the // form, which is rewritten to begin with descendant-or-self::node()
    // followed by the text copied from position 2. Otherwise only the text from position 2 is
    // kept. elLength's short-circuit keeps charAt from being reached on null or one-character
    // input.
    if ((SBXMLPath.elLength(sQuery) > 1) && (sQuery.charAt(1) == '/'))
    {
      String[] queryRef = new String[1];
      system.fpc_initialize_array_unicodestring(queryRef, 0);
      queryRef[0] = sQuery;
      system.fpc_unicodestr_concat(queryRef, "descendant-or-self::node()", SBXMLPath.xElCopy(sQuery, 2, SBXMLPath.elLength(sQuery) - 1));
      sQuery = queryRef[0];
    }
    else
      sQuery = SBXMLPath.xElCopy(sQuery, 2, SBXMLPath.elLength(sQuery) - 1);

    int queryLength;
    if (sQuery == null)
      queryLength = 0;
    else
      queryLength = sQuery.length();
    // When nothing remains after the copy, as for a bare "/", "." is parsed instead so the path
    // selects the starting node itself.
    if (queryLength == 0)
      sQuery = ".";
    Node = TElRelativeLocationPathNode.createNode(TElRelativeLocationPathNode.class, sQuery, XPath);
    if (Node != null)
    {
      result = new TElAbsoluteLocationPathNode(XPath);
      for (i = 0; i <= Node.m_listChields.getCount() - 1; i++)
        result.m_listChields.add(Node.m_listChields.getItem(i));
      // The steps now belong to the new node. Clearing the list first keeps them out of the node
      // handed to destroyNode.
      Node.m_listChields.clear();
      TElXPathNode.destroyNode(c, Node);
    }

    return result;
  }

  public final ArrayList getResList(ArrayList List)
  {
    ArrayList result = null;
    int i = 0;
    ArrayList ResList = null;
    ArrayList TempList = null;
    ArrayList LocalList = null;
    TElXMLDOMNode RootNode;
    RootNode = null;

    result = null;

    // An empty context list yields null, not an empty list.
    if (List.getCount() == 0) return result;

    LocalList = new ArrayList();
    // Only the first context node is used, and the root found from it is where every step begins.
    RootNode = (TElXMLDOMNode)List.getItem(0);
    // An attribute has no parent node, so the walk starts at its owner element.
    if ((RootNode.getNodeType() == SBXMLCore.ntAttribute) && (((TElXMLDOMAttr)(RootNode)).getOwnerElement() != null))
      RootNode = ((TElXMLDOMAttr)(RootNode)).getOwnerElement();
    while (RootNode.getParentNode() != null)
      RootNode = RootNode.getParentNode();

    LocalList.add(RootNode);
    result = null;
    ResList = LocalList;
    // Each step consumes the previous list, which is then freed, including the initial LocalList;
    // the caller's List is never freed here. A null from any step ends evaluation with a null
    // result.
    for (i = 0; i <= super.m_listChields.getCount() - 1; i++)
    {
      TempList = ResList;
      ResList = ((TElStepNode)super.m_listChields.getItem(i)).getResList(TempList);
      Object[] tempHolder = new Object[1];
      tempHolder[0] = TempList;
      SBUtils.freeAndNil(tempHolder);
      TempList = (ArrayList)tempHolder[0];
      if (ResList == null) return result;
    }

    result = ResList;

    return result;

  }

  static
  {
      fpc_init_typed_consts_helper();
  }

  public static void fpc_init_typed_consts_helper(){}

      public TElAbsoluteLocationPathNode()
      {
      }


}
