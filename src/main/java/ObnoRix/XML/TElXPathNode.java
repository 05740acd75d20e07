/*
 * Base type of the nodes of a parsed XPath expression tree, together with the machinery those
 * nodes evaluate with. Static helpers scan query text for the parser: names, quoted literals and
 * runs of spaces, using 1-based positions through SBXMLPath.xElCopy. Axis methods append DOM nodes
 * for each XPath axis to a list the caller supplies, and the *_func methods implement XPath core
 * functions over TElNumber, TElString, TElBoolean and node lists. The getResult* methods dispatch
 * on m_iNodeType by casting this to the matching subclass, and getResult reports which of four
 * result kinds it produced (0 list, 1 boolean, 2 number, 3 string) so the other methods can
 * convert. Intermediate values are released with SBUtils.freeAndNil once their value has been
 * taken.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBConstants;
import ObnoRix.Base.SBUtils;

import java.util.Collections;

import org.freepascal.rtl.TObject;
import org.freepascal.rtl.system;

public class TElXPathNode extends TObject
{
  /**
   * The XPath object that owns this node. The constructor sets it, and Destroy only clears the
   * reference without freeing it.
   */
  protected TElXPath m_XPath;
  /**
   * One of the SBXMLPath.pnt* codes, and the only thing the getResult* dispatchers switch on. The
   * constructor sets pntUnknown, which getResult rejects with an exception, so a subclass has to
   * set the real code.
   */
  protected short m_iNodeType;
  /**
   * Child expression nodes. Destroy frees each one and then the list, so this node owns its
   * children.
   */
  protected ArrayList m_listChields; //[TElXPathNode]
  
  /**
   * Reads the name at the head of sQuery and puts the rest in sQueryTail[0]. The first character
   * must be a letter or '_', and later ones may also be digits, '.', '-', combining or extender
   * characters. ':' is not accepted, so "x:y" gives "x" with tail ":y", and "ab-1/c" gives "ab-1"
   * with tail "/c". An empty query returns "" and leaves the tail untouched. A query that does not
   * start with a name returns "" and the tail is the whole query.
   */
  protected static String getNCName(final Class<? extends TElXPathNode> c, String sQuery, String[] sQueryTail)
  {
    String Result = "";
    int idx = 0;
    Result = "";
    if (SBXMLPath.elLength(sQuery) == 0)
      return Result;
    if (!isLetter(c, sQuery.charAt(0)) && (sQuery.charAt(0) != '_'))
    {
      sQueryTail[0] = sQuery;
      return Result;
    } 
    Result = Result + sQuery.charAt(0);
    // Positions are 1-based, so the loop starts at the second character and charAt takes idx - 1.
    for (idx = 2; idx <= SBXMLPath.elLength(sQuery); idx++)
    {
      if (!isLetter(c, sQuery.charAt(idx - 1)) && !isDigit(c, sQuery.charAt(idx - 1)) && (sQuery.charAt(idx - 1) != '.') && (sQuery.charAt(idx - 1) != '-') && (sQuery.charAt(idx - 1) != '_') && !isCombiningChar(c, sQuery.charAt(idx - 1)) && !isExtender(c, sQuery.charAt(idx - 1)))
        break;
      Result = Result + sQuery.charAt(idx - 1);
    }
    // The tail starts just after the name and takes every remaining character.
    sQueryTail[0] = SBXMLPath.xElCopy(sQuery, SBXMLPath.elLength(Result) + 1, SBXMLPath.elLength(sQuery) - SBXMLPath.elLength(Result));
    return Result;
  }
  
  /**
   * Reads a quoted literal after optional leading spaces. It opens with ' or " and ends at the
   * next occurrence of the same quote; there is no escaping. On success sLiteral[0] holds the text
   * between the quotes and sQueryTail[0] holds what follows the closing quote, with its leading
   * spaces removed. It returns false when fewer than two characters remain, when the text has no
   * opening quote or when the quote is never closed. In those cases sLiteral[0] is "" and
   * sQueryTail[0] is not touched.
   */
  protected static boolean getLiteral(final Class<? extends TElXPathNode> c, String sQuery, String[] sQueryTail, String[] sLiteral)
  {
    boolean Result = false;
    int idx = 0;
    char SecondChar = 0;
    sQuery = cutSpaceHead(c, sQuery);
    sLiteral[0] = "";
    Result = false;
    if (SBXMLPath.elLength(sQuery) >= 2)
    {
      if (sQuery.charAt(0) == '\'')
        SecondChar = '\'';
      else
        if (sQuery.charAt(0) == '"')
          SecondChar = '"';
        else
          SecondChar = 0;
      // SecondChar stays 0 when the first character is not a quote, and then no scan is done.
      if (SecondChar != 0)
        for (idx = 2; idx <= SBXMLPath.elLength(sQuery); idx++)
        {
          if (sQuery.charAt(idx - 1) == SecondChar)
          {
            // The text starts at position 2 and its length is idx - 2, which is everything between
            // the two quotes. For "'ab' = x" the closing quote is at idx 4, giving "ab".
            sLiteral[0] = SBXMLPath.xElCopy(sQuery, 2, idx - 1 - 1);
            sQueryTail[0] = cutSpaceHead(c, SBXMLPath.xElCopy(sQuery, SBXMLPath.elLength(sLiteral[0]) + 3, SBXMLPath.elLength(sQuery) - SBXMLPath.elLength(sLiteral[0]) + 2));
            Result = true;
            break;
          } 
        } 
    } 
    return Result;
  }
  
  /**
   * Drops leading ' ' characters only; tabs and line breaks are kept. An empty or all-space string
   * gives "", because the loop never assigns Result.
   */
  protected static String cutSpaceHead(final Class<? extends TElXPathNode> c, String sQuery)
  {
    String Result = "";
    int idx = 0;
    if (SBXMLPath.elLength(sQuery) == 0)
      Result = "";
    else
      for (idx = 1; idx <= SBXMLPath.elLength(sQuery); idx++)
        if (sQuery.charAt(idx - 1) != ' ')
        {
          Result = SBXMLPath.xElCopy(sQuery, idx, SBXMLPath.elLength(sQuery) - (idx - 1));
          break;
        } 
    return Result;
  }
  
  /**
   * Mirror of cutSpaceHead: drops trailing ' ' characters only, and an empty or all-space string
   * gives "".
   */
  protected static String cutSpaceTail(final Class<? extends TElXPathNode> c, String sQuery)
  {
    String Result = "";
    int idx = 0;
    if (SBXMLPath.elLength(sQuery) == 0)
      Result = "";
    else
      for (idx = SBXMLPath.elLength(sQuery); idx >= 1; idx--)
        if (sQuery.charAt(idx - 1) != ' ')
        {
          Result = SBXMLPath.xElCopy(sQuery, 1, idx);
          break;
        } 
    return Result;
  }
  
  /**
   * True when every character is ' ', so an empty string also counts as space.
   */
  protected static boolean isSpace(final Class<? extends TElXPathNode> c, String sQuery)
  {
    boolean Result = false;
    int idx = 0;
    Result = true;
    for (idx = 1; idx <= SBXMLPath.elLength(sQuery); idx++)
      if (sQuery.charAt(idx - 1) != ' ')
      {
        Result = false;
        break;
      } 
    return Result;
  }
  
  /**
   * An XML Letter is a base character or an ideographic character, as SBXMLCore classifies them.
   */
  protected static boolean isLetter(final Class<? extends TElXPathNode> c, char ch)
  {
    boolean Result = false;
    if (isBaseChar(c, ch) || isIdeographic(c, ch))
      Result = true;
    else
      Result = false;
    return Result;
  }
  
  protected static boolean isBaseChar(final Class<? extends TElXPathNode> c, char ch)
  {
    int idx = 0;
    boolean Result;
    Result = SBXMLCore.isXMLBaseChar(ch);
    return Result;
  }
  
  protected static boolean isIdeographic(final Class<? extends TElXPathNode> c, char ch)
  {
    int idx = 0;
    boolean Result;
    Result = SBXMLCore.isXMLIdeographic(ch);
    return Result;
  }
  
  protected static boolean isDigit(final Class<? extends TElXPathNode> c, char ch)
  {
    int idx = 0;
    boolean Result;
    Result = SBXMLCore.isXMLDigit(ch);
    return Result;
  }
  
  protected static boolean isCombiningChar(final Class<? extends TElXPathNode> c, char ch)
  {
    int idx = 0;
    boolean Result;
    Result = SBXMLCore.isXMLCombining(ch);
    return Result;
  }
  
  protected static boolean isExtender(final Class<? extends TElXPathNode> c, char ch)
  {
    int idx = 0;
    boolean Result;
    Result = SBXMLCore.isXMLExtender(ch);
    return Result;
  }
  
  protected static void log(final Class<? extends TElXPathNode> c, String sQuery, boolean Res)
  {
  }
  
  /**
   * Walks the subtree of Node depth first and adds nodes in document order. It prunes any node,
   * with its whole subtree, that carries an attribute with the same prefix and local name as the
   * namespace declaration NSNode, because that attribute redeclares the namespace. NSNode must be
   * an attribute, since it is cast to TElXMLDOMAttr. The owner-element test keeps the start
   * element, which carries NSNode itself.
   */
  protected final void selectNSParentsStartFrom(TElXMLDOMNode NSNode, TElXMLDOMNode Node, ArrayList List)
  {
    TElXMLDOMNode T = null;
    // Stops at a node that redeclares the same namespace attribute
    if (Node.getAttributes() != null)
    {
        for (int idx = 0; idx <= Node.getAttributes().getLength() - 1; idx++)
        if ((system.fpc_unicodestr_compare_equal(Node.getAttributes().getItem_2(idx).getPrefix(), NSNode.getPrefix()) == 0) && (system.fpc_unicodestr_compare_equal(Node.getAttributes().getItem_2(idx).getLocalName(), NSNode.getLocalName()) == 0) && (((TElXMLDOMAttr)(NSNode)).getOwnerElement() != Node)){
            return;
        }
    }
   
    // Node is added before its children so the list comes out in document order.
    List.add(Node); 
    for(  T = Node.getFirstChild(); T != null; T = T.getNextSibling()){
      selectNSParentsStartFrom(NSNode, T, List);
    }
  }
  
  /**
   * Nearest ancestor first, which is reverse document order. For an attribute the owner element
   * comes first. For any other node the walk starts at its parent, and it stops at once when the
   * parent is null.
   */
  protected final void axis_ancestor(TElXMLDOMNode Node, ArrayList List)
  {
    if (Node == null)
      return;
    if (Node.getNodeType() == SBXMLCore.ntAttribute)
      axis_ancestor_or_self(((TElXMLDOMAttr)(Node)).getOwnerElement(), List);
    else if (Node.getParentNode() != Node)
      axis_ancestor_or_self(Node.getParentNode(), List);
  }
  
  /**
   * Adds Node and then its ancestors, nearest first. The climb ends at a null parent or at a node
   * that is its own parent; for an attribute it goes on through the owner element.
   */
  protected final void axis_ancestor_or_self(TElXMLDOMNode Node, ArrayList List)
  {
    if (Node == null)
      return;
    List.add(Node);
    if (Node.getNodeType() == SBXMLCore.ntAttribute)
      axis_ancestor_or_self(((TElXMLDOMAttr)(Node)).getOwnerElement(), List);
    else
    {
      if ((Node.getParentNode() != Node) && (Node.getParentNode() != null))
        axis_ancestor_or_self(Node.getParentNode(), List);
    } 
  }
  
  /**
   * Adds the node's attributes in attribute-map order, leaving out those whose prefix is "xmlns".
   * A null node or a node without attributes adds nothing.
   */
  protected final void axis_attribute(TElXMLDOMNode Node, ArrayList List)
  {
    int idx = 0;
    if(Node == null) return;
    if(Node.getAttributes() == null) return;
    for (idx = 0; idx <= Node.getAttributes().getLength()-1; idx++ )
    {
      if (system.fpc_unicodestr_compare_equal(Node.getAttributes().getItem_2(idx).getPrefix(), "xmlns") != 0){
        List.add(Node.getAttributes().getItem_2(idx));
      }
    }
  }
  
  protected final void axis_child(TElXMLDOMNode Node, ArrayList List){
    TElXMLDOMNode T = null;
    // The text held by an attribute is its value, not a child
    if ((Node != null) && (Node.getNodeType() != SBXMLCore.ntAttribute)) {
        for(  T = Node.getFirstChild(); T != null; T = T.getNextSibling()){
            // The document type declaration is not a node of the XPath tree
            if (T.getNodeType() != SBXMLCore.ntDocumentType)
              List.add(T);
        }
    }
  }
  
  /**
   * Every descendant in document order, excluding the node itself; each child's subtree comes from
   * axis_descendant_or_self. An attribute has no descendants here.
   */
  protected final void axis_descendant(TElXMLDOMNode Node, ArrayList List)
  {
    TElXMLDOMNode T = null;
    if ((Node != null) && (Node.getNodeType() != SBXMLCore.ntAttribute)){
        for(  T = Node.getFirstChild(); T != null; T = T.getNextSibling()){  
            axis_descendant_or_self(T, List);
        }
    }
  }
  
  /**
   * Pre-order walk that adds the node and then each child subtree. A document type node is not
   * added itself, but its children are still walked. For an attribute only the attribute itself is
   * added, because its children are not walked.
   */
  protected final void axis_descendant_or_self(TElXMLDOMNode Node, ArrayList List){
    TElXMLDOMNode T = null;
    if (Node != null){
        if (Node.getNodeType() != SBXMLCore.ntDocumentType)
          List.add(Node);
        for(  T = (Node.getNodeType() != SBXMLCore.ntAttribute) ? Node.getFirstChild() : null; T != null; T = T.getNextSibling()){
          axis_descendant_or_self(T, List);
        }
    }   
  }
  
  /**
   * Nodes after Node in document order, excluding its descendants and ancestors. Node must not be
   * null. List1 is built as the path from the root down to Node. Then, from the deepest level
   * upward, each path node's later siblings are added with their subtrees. Example: for root R
   * with children A and D, where A has children B and C, and Node is B, the path is [R, A, B];
   * level 1 adds C and level 0 adds D, giving C, D in document order.
   */
  protected final void axis_following(TElXMLDOMNode Node, ArrayList List)
  {
    int idx = 0;
    TElXMLDOMNode Node1 = null;
    TElXMLDOMNode T = null;
    // Temporary root-to-node path; it is freed before the method returns.
    ArrayList List1 = new ArrayList();
      // An attribute is followed by its owner element's descendants, then by what follows that element
      if ((Node.getNodeType() == SBXMLCore.ntAttribute) && (((TElXMLDOMAttr)(Node)).getOwnerElement() != null))
      {
        Node = ((TElXMLDOMAttr)(Node)).getOwnerElement();
        axis_descendant(Node, List);
      }
      Node1 = Node.getParentNode();
      // Inserting at position 0 while climbing leaves the root first and Node last.
      List1.insert(0, Node);
      while (Node1 != null){
        List1.insert(0, Node1);
        if (Node1.getParentNode() != Node1)
          Node1 = Node1.getParentNode();
        else
          Node1 = null;
      }
      // Item idx + 1 is the path node whose later siblings belong to the axis. Going from the
      // deepest level upward keeps the output in document order, and the root's own siblings are
      // never visited.
      for (idx = List1.getCount() - 2; idx >= 0; idx--){
        T = ((TElXMLDOMNode) (List1.getItem(idx + 1))).getNextSibling();
        while(T != null){
          axis_descendant_or_self(T, List);
          T = T.getNextSibling();
        }
      }
      SBUtils.freeAndNil(new Object[] { List1 });
      List1 = null;
  }
  
/**
 * Later siblings, nearest first, with document type nodes skipped. Node must not be null.
 */
protected final void axis_following_sibling(TElXMLDOMNode Node, ArrayList List)
  {
    TElXMLDOMNode CurrNode = null;
      CurrNode = Node;
      while (CurrNode.getNextSibling() != null)
      {
        CurrNode = CurrNode.getNextSibling();
        if (CurrNode.getNodeType() != SBXMLCore.ntDocumentType)
          List.add(CurrNode);
      }
  }  
  
  /**
   * Namespace declarations in scope for an element, gathered from the element upward through its
   * ancestors. A declaration whose prefix and local name already match an entry in List is
   * skipped, so the nearest declaration wins. The check covers everything already in List,
   * including entries the caller put there, so the caller should pass an empty list. Non-element
   * nodes add nothing.
   */
  protected final void axis_namespace(TElXMLDOMNode Node, ArrayList List)
  {
    int idx = 0;
    int k = 0;
    TElXMLDOMNode NodeCurr = null;
    boolean bIsExist = false;
    // Only elements have namespace nodes
    if (Node.getNodeType() != SBXMLCore.ntElement)
      return;
    {
      NodeCurr = Node;
      // The climb ends at a null parent or at a node that is its own parent.
      while (NodeCurr != null){
        if (NodeCurr.getAttributes() != null){
          for (idx = 0; idx <= NodeCurr.getAttributes().getLength()-1 ; idx++ ){
            // Only namespace declarations (xmlns:prefix or a bare xmlns) are collected
            if ( (system.fpc_unicodestr_compare_equal(NodeCurr.getAttributes().getItem_2(idx).getPrefix(), "xmlns") == 0) ||
                ((SBXMLPath.elLength(NodeCurr.getAttributes().getItem_2(idx).getPrefix()) == 0) &&
                (system.fpc_unicodestr_compare_equal(NodeCurr.getAttributes().getItem_2(idx).getLocalName(), "xmlns") == 0))){
              {
                bIsExist = false;
                for (k = 0; k <= List.getCount()-1 ; k++ )
                {
                  // Prefix and local name together identify a declaration, so xmlns:a on a child
                  // hides xmlns:a on an ancestor.
                  if ((system.fpc_unicodestr_compare_equal(NodeCurr.getAttributes().getItem_2(idx).getPrefix(), ((TElXMLDOMNode) (List.getItem(k))).getPrefix()) == 0) && (system.fpc_unicodestr_compare_equal(NodeCurr.getAttributes().getItem_2(idx).getLocalName(), ((TElXMLDOMNode) (List.getItem(k))).getLocalName()) == 0))
                  {
                    bIsExist = true;
                    break;
                  } 
                } 
                if (!bIsExist)
                {
                  List.add(NodeCurr.getAttributes().getItem_2(idx));
                } 
              } 
            } 
          } 
          if (NodeCurr.getParentNode() != NodeCurr)
            NodeCurr = NodeCurr.getParentNode();
          else
            NodeCurr = null;
        }
        else
          if (NodeCurr.getParentNode() != NodeCurr)
            NodeCurr = NodeCurr.getParentNode();
          else
            NodeCurr = null;
      }
      bIsExist = false;
      for (k = 0; k <= List.getCount()-1 ; k++ )
      {
        if ((system.fpc_unicodestr_compare_equal(((TElXMLDOMNode) (List.getItem(k))).getPrefix(), "xmlns") == 0) && (SBXMLPath.elLength(((TElXMLDOMNode) (List.getItem(k))).getLocalName()) == 0))
        {
          bIsExist = true;
          break;
        } 
      } 
      // The document's XML namespace node is appended last for every element.
      List.add(Node.getOwnerDocument().getXmlNS());
    } 
    
  }
  
  /**
   * For a non-attribute node this is its DOM parent. For an attribute (type 2) it is the owner
   * element, but a namespace declaration gives all elements in the scope of the declaration.
   */
  protected final void axis_parent(TElXMLDOMNode Node, ArrayList List)
  {
    if (Node.getNodeType() != SBXMLCore.ntAttribute)
    {
      if (Node.getParentNode() != null)
        List.add(Node.getParentNode());
    }
    else
    {
      // Same namespace-declaration test as in axis_namespace: prefix "xmlns", or no prefix and
      // local name "xmlns".
      if ((system.fpc_unicodestr_compare_equal(Node.getPrefix(), "xmlns") == 0) || ((SBXMLPath.elLength(Node.getPrefix()) == 0) && (system.fpc_unicodestr_compare_equal(Node.getLocalName(), "xmlns") == 0)))
      {
        // With no owner element the scope walk starts at the owner document, so every node not
        // under a redeclaration is returned.
        if( ((TElXMLDOMAttr)(Node)).getOwnerElement() == null )
          selectNSParentsStartFrom(Node,
                                   Node.getOwnerDocument(), 
                                   List);
          
        else
          selectNSParentsStartFrom(Node,  
                                   ((TElXMLDOMAttr)(Node)).getOwnerElement(), 
                                   List);
      } 
      else if (((TElXMLDOMAttr)(Node)).getOwnerElement() != null)
        List.add(((TElXMLDOMAttr)(Node)).getOwnerElement());
    } 
  }
  
  /**
   * Nodes before Node in document order, excluding its ancestors. Node must not be null. The same
   * root-to-node path is built, and for each path node its children before the next path node are
   * added with their subtrees. Example: in the tree R(A(B, C), D), Node D gives A, B, C, and Node
   * C gives only B. Ancestors are never added, because the inner loop stops at the child that lies
   * on the path.
   */
  protected final void axis_preceding(TElXMLDOMNode Node, ArrayList List)
  {
    int idx = 0;
    TElXMLDOMNode Node1 = null;
    TElXMLDOMNode T = null;
    ArrayList List1 = new ArrayList();
    {
      // An attribute has the same preceding nodes as its owner element
      if ((Node.getNodeType() == SBXMLCore.ntAttribute) && (((TElXMLDOMAttr)(Node)).getOwnerElement() != null))
        Node = ((TElXMLDOMAttr)(Node)).getOwnerElement();
      Node1 = Node.getParentNode();
      List1.insert(0, Node);
      while (Node1 != null){
        List1.insert(0, Node1);
        if (Node1.getParentNode() != Node1)
          Node1 = Node1.getParentNode();
        else
          Node1 = null;
      }
      // Walking from the root downward keeps the output in document order.
      for (idx = 0; idx <= List1.getCount()-2 ; idx++ ){
        for( T =((TElXMLDOMNode) (List1.getItem(idx))).getFirstChild(); (T != null) && (List1.getItem(idx + 1)!= T);  T = T.getNextSibling()){
          axis_descendant_or_self(T, List);
        }
      }
      SBUtils.freeAndNil(new Object[] { List1 });
      List1 = null;
    }
  }
  
  /**
   * Earlier siblings, nearest first (reverse document order), with document type nodes skipped.
   * Node must not be null.
   */
  protected final void axis_preceding_sibling(TElXMLDOMNode Node, ArrayList List)
  {
    TElXMLDOMNode CurrNode = null;
      CurrNode = Node;
      while (CurrNode.getPreviousSibling() != null){
        CurrNode = CurrNode.getPreviousSibling();
        if (CurrNode.getNodeType() != SBXMLCore.ntDocumentType)
          List.add(CurrNode);
      }
  }
  
  protected final void axis_self(TElXMLDOMNode Node, ArrayList List)
  {
    if (Node != null)
      List.add(Node);
  }
  
  /**
   * Filters List in place, keeping only nodes of NodeType; CDATA sections (4) count as text (3).
   */
  protected final void processType(int NodeType, ArrayList List)
  {
    int idx = 0;
    {
      // idx moves on only when the item is kept, because removeAt shifts the later items down into
      // its slot.
      for( idx = 0; List.getCount() > idx;  ){
          if ( (((TElXMLDOMNode) (List.getItem(idx))).getNodeType() != NodeType) && !((NodeType == SBXMLCore.ntText) && (((TElXMLDOMNode) (List.getItem(idx))).getNodeType() == SBXMLCore.ntCDataSection)) )
              List.removeAt(idx);
          else
              idx++;
      }
    }
  }
  
  /**
   * The size of the context list; a null list gives NaN.
   */
  protected final TElNumber last_func(ArrayList List)
  {
    TElNumber Result = new TElNumber();
    if (List == null)
      Result.m_bIsNaN = true;
    else
    {
      Result.m_bIsNaN = false;
      Result.setReal(List.getCount());
    } 
    return Result;
  }
  
  /**
   * The 1-based index of Node in List, matched by reference. Node at index 2 gives 3. A null list
   * or a node that is not in the list gives NaN.
   */
  protected final TElNumber position_func(TElXMLDOMNode Node, ArrayList List)
  {
    int idx = 0;
    TElNumber Result = new TElNumber();
    Result.m_bIsNaN = true;
    if (List != null)
    {
      for (idx = 0; idx <= List.getCount()-1 ; idx++ ){
        if (List.getItem(idx) == Node)
        {
          Result.setReal(idx + 1);
          Result.m_bIsNaN = false;
          return Result;
        }
      }
    }
    return Result;
  }
  
  /**
   * The number of nodes in List; a null list gives NaN.
   */
  protected final TElNumber count_func(ArrayList List)
  {
    TElNumber Result = new TElNumber();
    Result.m_bIsNaN = true;
    if (List != null)
    {
      if (List == null)
        Result.m_bIsNaN = true;
      else
      {
        Result.m_bIsNaN = false;
        Result.setReal(List.getCount());
      } 
    } 
    return Result;
  }
  
  /**
   * Converts the number to its XPath string form and looks that up as an id list. It returns null
   * only when that conversion yields null, and the temporary string is freed. The boolean and node
   * overloads below work the same way.
   */
  protected final ArrayList id_func(TElXMLDOMNode Context, TElNumber Value)
  {
    ArrayList Result = null;
    TElString sString = null;
    Result = null;
    sString = string_func(Value);
    if (sString != null)
    {
      Result = id_func(Context, sString);
      SBUtils.freeAndNil(new Object[] { sString });
      sString = null;
    } 
    return Result;
  }
  
  protected final ArrayList id_func(TElXMLDOMNode Context, TElBoolean Value)
  {
    ArrayList Result = null;
    TElString sString = null;
    Result = null;
    sString = string_func(Value);
    if (sString != null)
    {
      Result = id_func(Context, sString);
      SBUtils.freeAndNil(new Object[] { sString });
      sString = null;
    } 
    return Result;
  }
  
  /**
   * Scans every node of Context's document in document order and keeps the elements whose id
   * attribute equals one of the whitespace-separated tokens of the value, so "a c" finds both.
   */
  protected final ArrayList id_func(TElXMLDOMNode Context, TElString Value)
  {
    ArrayList ResList = null;
    TElXMLDOMNode AttrNode = null;
    int idx = 0;
    int k = 0;
    ArrayList Result = new ArrayList();
    // Matches attributes named id, Id or ID
    ResList = new ArrayList();
    // Collects every node of the document in document order, so the matches come out in that
    // order.
    axis_descendant_or_self(Context.getOwnerDocument(), ResList);
    for (idx = 0; idx <= ResList.getCount()-1 ; idx++ ){
      if (((TElXMLDOMNode) (ResList.getItem(idx))).getAttributes() != null){
        for (k = 0; k <= ((TElXMLDOMNode) (ResList.getItem(idx))).getAttributes().getLength()-1 ; k++ ){
          AttrNode = ((TElXMLDOMNode) (ResList.getItem(idx))).getAttributes().getItem_2(k);
          if (((system.fpc_unicodestr_compare_equal(AttrNode.getNodeName(), "id") == 0) ||
               (system.fpc_unicodestr_compare_equal(AttrNode.getNodeName(), "Id") == 0) ||
               (system.fpc_unicodestr_compare_equal(AttrNode.getNodeName(), "ID") == 0)) && java.util.Arrays.asList(Value.getValue().split("[ \t\r\n]+")).contains(AttrNode.getNodeValue())){
            Result.add(ResList.getItem(idx));
            // Stops at the first matching id attribute, so each element is added once even if
            // several of its id attributes match.
            break;
          } 
        } 
      } 
    } 
    SBUtils.freeAndNil(new Object[] { ResList });
    ResList = null;
    return Result;
  }
  
  /**
   * Looks up the string-value of each node in Value and joins all the matches, then sorts them
   * with TNodesSortFunc. Matches are not merged, so an element found through two items appears
   * twice. If any lookup returns null, the collected list is freed and null is returned. Value
   * must not be null.
   */
  protected final ArrayList id_func(TElXMLDOMNode Context, ArrayList Value)
  {
    int idx = 0;
    int k = 0;
    ArrayList ResList = null;
    ArrayList Result = new ArrayList();
    for (idx = 0; idx <= Value.getCount()-1 ; idx++ ){
      ResList = id_func(Context, ((TElXMLDOMNode) (Value.getItem(idx))));
      if (ResList == null){
        SBUtils.freeAndNil(new Object[] { Result });
        Result = null;
        return Result;
      }
      for (k = 0; k <= ResList.getCount()-1 ; k++ )
        Result.add(ResList.getItem(k));
      SBUtils.freeAndNil(new Object[] { ResList });
      ResList = null;
    } 
    TNodesSortFunc NodesSortFunc = new TNodesSortFunc();   
    Collections.sort(Result, NodesSortFunc);
    return Result;
  }
  
  protected final ArrayList id_func(TElXMLDOMNode Context, TElXMLDOMNode Value)
  {
    ArrayList Result = null;
    TElString sString = null;
    Result = null;
    sString = string_func(Value);
    if (sString != null)
    {
      Result = id_func(Context, sString);
      SBUtils.freeAndNil(new Object[] { sString });
      sString = null;
    } 
    return Result;
  }
  
  /**
   * Local name of the first node in List, or of Context when List is empty. List must not be null.
   * The next two methods follow the same rule for the namespace URI and the qualified name.
   */
  protected final TElString local_name_func(TElXMLDOMNode Context, ArrayList List)
  {
    TElString Result = new TElString();
    Result.m_bIsNaN = false;
    if (List.getCount() <= 0)
      Result.m_sValue = Context.getLocalName();
    else
      Result.m_sValue = ((TElXMLDOMNode) (List.getItem(0))).getLocalName();
    return Result;
  }
  
  protected final TElString namespace_uri_func(TElXMLDOMNode Context, ArrayList List)
  {
    TElString Result = new TElString();
    Result.m_bIsNaN = false;
    if (List.getCount() <= 0)
      Result.m_sValue = Context.getNamespaceURI();
    else
      Result.m_sValue = ((TElXMLDOMNode) (List.getItem(0))).getNamespaceURI();
    return Result;
  }
  
  protected final TElString name_func(TElXMLDOMNode Context, ArrayList List)
  {
    TElString Result = new TElString();
    Result.m_bIsNaN = false;
    if (List.getCount() <= 0)
      Result.m_sValue = Context.getNodeName();
    else
      Result.m_sValue = ((TElXMLDOMNode) (List.getItem(0))).getNodeName();
    return Result;
  }
  
  /**
   * Builds the XPath text of a number from its parts: '-' when negative, the integer digits or "0"
   * when there are none, and then '.' and the fraction digits when the value is not an integer.
   * Example: negative, m_sInt "3" and m_sFraction "25" give "-3.25". Any zero value gives "0",
   * sign included, and NaN gives "NaN".
   */
  protected final TElString string_func(TElNumber Value)
  {
    TElString Result = new TElString();
    Result.m_bIsNaN = false;
    if (Value.isNaN() == false)
    {
      if (Value.getReal() != 0.0)
      {
        if (Value.m_bIsNegatif)
          Result.m_sValue = "-";
        if (SBXMLPath.elLength(Value.m_sInt) != 0){
          String[] sNewValue = new String[] { Result.m_sValue };
          system.fpc_unicodestr_concat(sNewValue, Result.m_sValue, Value.m_sInt);
          Result.m_sValue = sNewValue[0];
        }
        else{
          String[] sNewValue = new String[] { Result.m_sValue };
          system.fpc_unicodestr_concat(sNewValue, Result.m_sValue, "0");
          Result.m_sValue = sNewValue[0];
        }    
        if (!Value.isInteger()){
          String[] sNewValue = new String[] { Result.m_sValue };
          system.fpc_unicodestr_concat_multi(sNewValue, new String[] { Result.m_sValue, ".", Value.m_sFraction });
          Result.m_sValue = sNewValue[0];
        }
      }
      else
        Result.m_sValue = "0";
    }
    else
      Result.m_sValue = "NaN";
    return Result;
  }
  
  protected final TElString string_func(TElBoolean Value)
  {
    TElString Result = new TElString();
    // BooleanStrings is indexed 1 for true and 0 for false. The NaN flag is carried over
    // unchanged.
    Result.m_sValue = SBConstants.BooleanStrings[Value.getValue() ? 1 : 0];
    Result.m_bIsNaN = Value.isNaN();
    return Result;
  }
  
  protected final TElString  string_func(TElXMLDOMNode Value)
  {
    TElString Result = new TElString();
    // The string-value of an element or the document is the text of all its descendants.
    if (Value.getNodeType() == SBXMLCore.ntDocument)
      Value = ((TElXMLDOMDocument) Value).getDocumentElement();
    // Elements use their text content. Other nodes, such as attributes and text, use their node
    // value, and a document without a document element gives "".
    Result.m_sValue = (Value == null) ? "" : (Value.getNodeType() == SBXMLCore.ntElement) ? ((TElXMLDOMElement) Value).getTextContent() : Value.getNodeValue();
    Result.m_bIsNaN = false;
    return Result;
  }
  
  /**
   * The string-value of the first node in the list; an empty list gives "".
   */
  protected final TElString string_func(ArrayList Value)
  {
    TElString Result = new TElString();
    String valueEl =null;
    if (Value.getCount() <= 0)
      Result.m_sValue = "";
    else{  
      valueEl = string_func((TElXMLDOMNode) (Value.getItem(0))).getValue();
      Result.m_sValue = valueEl;
    }  
    Result.m_bIsNaN = false;
    return Result;
  }
  
  /**
   * Joins the string items of List in order; every item must be a TElString. A NaN item stops the
   * join and marks the result NaN, leaving only what was joined before it. ["a", "b"] gives "ab".
   */
  protected final TElString concat_func(ArrayList List)
  {
    int idx = 0;
    TElString Result = new TElString();
    Result.m_bIsNaN = false;
    for (idx = 0; idx <= List.getCount()-1 ; idx++ ){
      if (((TElString) (List.getItem(idx))).isNaN()== true){
        Result.m_bIsNaN = true;
        return Result;
      }
      String[] sNewValue = new String[] { Result.m_sValue };
      system.fpc_unicodestr_concat(sNewValue, Result.m_sValue, ((TElString) (List.getItem(idx))).m_sValue);
      Result.m_sValue = sNewValue[0];
    } 
    return Result;
  }
  
  /**
   * Compares the first len(sValue2) characters of sValue1 with sValue2, so "abc" and "ab" give
   * true. A NaN argument gives false, not NaN.
   */
  protected final TElBoolean starts_with_func(TElString sValue1, TElString sValue2)
  {
    TElBoolean Result = new TElBoolean();
    Result.m_bIsNaN = false;
    Result.m_bValue = false;
    if ((sValue1.isNaN() == true) || (sValue2.isNaN() == true))
      return Result;
    if (system.fpc_unicodestr_compare_equal(SBXMLPath.xElCopy(sValue1.m_sValue, 1, SBXMLPath.elLength(sValue2.m_sValue)), sValue2.m_sValue) != 0)
      Result.m_bValue = false;
    else
      Result.m_bValue = true;
    return Result;
  }
  
  protected final TElBoolean contains_func(TElString sValue1, TElString sValue2)
  {
    TElBoolean Result = new TElBoolean();
    Result.m_bIsNaN = false;
    Result.m_bValue = false;
    // A NaN argument gives false rather than a NaN result.
    if ((sValue1.isNaN() == true) || (sValue2.isNaN() == true))
      return Result;
    // xElPos returns a 1-based position, and a value below 1 means sValue2 does not occur in
    // sValue1. An empty sValue2 occurs in every string.
    if ((SBXMLPath.elLength(sValue2.getValue()) != 0) && (SBXMLPath.xElPos(sValue2.getValue(), sValue1.getValue()) < 1))
      Result.m_bValue = false;
    else
      Result.m_bValue = true;
    return Result;
  }
  
  /**
   * The text before the first occurrence of sValue2. "key=value" and "=" find position 4 and copy
   * 3 characters, giving "key". When there is no match, or an argument is NaN, the value is left
   * as TElString initialises it.
   */
  protected final TElString substring_before_func(TElString sValue1, TElString sValue2)
  {
    int idx = 0;
    TElString Result = new TElString();
    Result.m_bIsNaN = false;
    if ((sValue1.isNaN() == true) || (sValue2.isNaN() == true))
      return Result;
    idx = SBXMLPath.xElPos(sValue2.getValue(), sValue1.getValue());
    if (idx >= 1)
      Result.m_sValue = SBXMLPath.xElCopy(sValue1.getValue(), 1, idx - 1);
    return Result;
  }
  
  /**
   * The text after the first occurrence of sValue2. "key=value" and "=" give start 4 + 1 = 5 and
   * count 9 - 5 + 1 = 5, which is "value". When there is no match, or an argument is NaN, the
   * value is left as TElString initialises it.
   */
  protected final TElString substring_after_func(TElString sValue1, TElString sValue2)
  {
    int idx = 0;
    TElString Result = new TElString();
    Result.m_bIsNaN = false;
    if ((sValue1.isNaN() == true) || (sValue2.isNaN() == true))
      return Result;
    idx = SBXMLPath.xElPos(sValue2.getValue(), sValue1.getValue());
    if (idx >= 1)
      Result.m_sValue = SBXMLPath.xElCopy(sValue1.getValue(), idx + SBXMLPath.elLength(sValue2.getValue()), SBXMLPath.elLength(sValue1.getValue()) - (idx + SBXMLPath.elLength(sValue2.getValue())) + 1);
    return Result;
  }
  
  /**
   * Both numbers are rounded first. The second is a length, not an end index. Example: "12345", 2,
   * 3 copies 3 characters from position 2, giving "234". Positions before 1 still count against the
   * length, so "12345", 0, 3 gives "12". A NaN string, start or length returns the initial empty
   * result.
   */
  protected final TElString substring_func(TElString sValue, TElNumber nValue1, TElNumber nValue2)
  {
    TElNumber StartNumber = null;
    TElNumber EndNumber = null;
    TElString Result = new TElString();
    Result.m_bIsNaN = false;
    if ((sValue.isNaN() == true) || (nValue1.isNaN() == true))
      return Result;
    StartNumber = round_func(nValue1);
    if (nValue2 != null)
      EndNumber = round_func(nValue2);
    // Without a length, the copy runs from the start position to the end of the string.
    if (EndNumber != null)
      Result.m_sValue = SBXMLPath.xElCopy(sValue.m_sValue, StartNumber.getInteger(), EndNumber.getInteger() + Math.min(StartNumber.getInteger() - 1, 0));
    else
      Result.m_sValue = SBXMLPath.xElCopy(sValue.m_sValue, StartNumber.getInteger(), SBXMLPath.elLength(sValue.m_sValue) - (StartNumber.getInteger() - 1));
    SBUtils.freeAndNil(new Object[] { StartNumber });
    StartNumber = null;
    SBUtils.freeAndNil(new Object[] { EndNumber });
    EndNumber = null;
    return Result;
  }
  
  /**
   * The length of sValue. When the argument is missing or NaN, the length of the context node's
   * value is used instead; "abc" gives 3.
   */
  protected final TElNumber string_length_func(TElXMLDOMNode Context, TElString sValue)
  {
    TElNumber Result = new TElNumber();
    Result.m_bIsNaN = false;
    if ((sValue == null) || (sValue.m_bIsNaN == true))
      Result.setReal(SBXMLPath.elLength(Context.getNodeValue()));
    else
      Result.setReal(SBXMLPath.elLength(sValue.m_sValue));
    return Result;
  }
  
  /**
   * Tabs and line breaks count as spaces; spaces are then trimmed and collapsed.
   * Example: "  a   b " gives "a b". A missing or NaN argument works on the context node's value.
   */
  protected final TElString normalize_space_func(TElXMLDOMNode Context, TElString sValue)
  {
    String Str = "";
    int idx = 0;
    boolean bSpace = false;
    TElString Result = new TElString();
    Result.m_bIsNaN = false;
    if ((sValue == null) || (sValue.m_bIsNaN == true))
      Str = cutSpaceHead(this.getClass(), cutSpaceTail(this.getClass(), Context.getNodeValue()));
    else
      Str = cutSpaceHead(this.getClass(), cutSpaceTail(this.getClass(), sValue.m_sValue.replace('\t', ' ').replace('\r', ' ').replace('\n', ' ')));
    bSpace = false;
    // Non-space characters are always kept, but only the first space of each run is kept. bSpace
    // is true right after a kept space and goes back to false at the next other character.
    for (idx = 1; idx <= SBXMLPath.elLength(Str); idx++)
    {
      if (Str.charAt(idx - 1) != ' ')
      {
        if (bSpace)
          bSpace = false;
        String[] sNewValue = new String[] { Result.m_sValue };
        system.fpc_unicodestr_concat(sNewValue, Result.m_sValue, system.fpc_uchar_to_unicodestr(Str.charAt(idx - 1)));
        Result.m_sValue = sNewValue[0];
      }
      else if (!bSpace)
      {
        String[] sNewValue = new String[] { Result.m_sValue };
        system.fpc_unicodestr_concat(sNewValue, Result.m_sValue, system.fpc_uchar_to_unicodestr(Str.charAt(idx - 1)));
        Result.m_sValue = sNewValue[0];
        bSpace = true;
      } 
    } 
    String[] StrRef = new String[] { Str };
    SBUtils.releaseString(StrRef);
    Str = StrRef[0];
    return Result;
  }
  
  /**
   * Maps each character of sValue1 through the first position j where it occurs in sValue2. It is
   * replaced by character j of sValue3, or dropped when sValue3 is shorter than j, and characters
   * that do not occur in sValue2 are copied as they are. translate("abc", "ab", "X") gives "Xc".
   * Because the first occurrence wins, translate("a", "aa", "xy") gives "x".
   */
  protected final TElString translate_func(TElString sValue1, 
                                           TElString sValue2, 
                                           TElString sValue3)
  {
    int idx = 0;
    int j = 0;
    boolean bProcessed = false;
    TElString Result = new TElString();
    Result.m_bIsNaN = false;
    for (idx = 1; idx <= SBXMLPath.elLength(sValue1.m_sValue); idx++ ){
      bProcessed = false;
      for (j = 1; j <= SBXMLPath.elLength(sValue2.m_sValue); j++ ){
        if (sValue2.m_sValue.charAt(j - 1) == sValue1.m_sValue.charAt(idx - 1))
        {
          if (SBXMLPath.elLength(sValue3.m_sValue) >= j)
          {
            String[] sNewValue = new String[] { Result.m_sValue };
            system.fpc_unicodestr_concat(sNewValue, Result.m_sValue, system.fpc_uchar_to_unicodestr(sValue3.m_sValue.charAt(j - 1)));
            Result.m_sValue = sNewValue[0];
          }
          bProcessed = true;
          break;
        } 
      } 
      if (!bProcessed)
      {
        String[] sNewValue = new String[] { Result.m_sValue };
        system.fpc_unicodestr_concat(sNewValue, Result.m_sValue, system.fpc_uchar_to_unicodestr(sValue1.m_sValue.charAt(idx - 1)));
        Result.m_sValue = sNewValue[0];
      }
    } 
    return Result;
  }
  
  /**
   * NaN and zero are false and every other number is true; the result is never NaN.
   */
  protected final TElBoolean boolean_func(TElNumber Value)
  {
    TElBoolean Result = new TElBoolean();
    if (Value.isNaN() || (Value.getReal() == 0.0))
      Result.m_bValue = false;
    else
      Result.m_bValue = true;
    Result.m_bIsNaN = false;
    return Result;
  }
  
  /**
   * A non-empty string is true. The NaN flag of the argument is carried over.
   */
  protected final TElBoolean boolean_func(TElString Value)
  {
    TElBoolean Result = new TElBoolean();
    if (SBXMLPath.elLength(Value.getValue()) <= 0)
      Result.m_bValue = false;
    else
      Result.m_bValue = true;
    Result.m_bIsNaN = Value.isNaN();
    return Result;
  }
  
  /**
   * Tests the node value, not the text content, so an element whose own node value is empty tests
   * false.
   */
  protected final TElBoolean boolean_func(TElXMLDOMNode Value)
  {
    TElBoolean Result = new TElBoolean();
    if (SBXMLPath.elLength(Value.getNodeValue()) <= 0)
      Result.m_bValue = false;
    else
      Result.m_bValue = true;
    Result.m_bIsNaN = false;
    return Result;
  }
  
  /**
   * A non-empty node list is true; the result is never NaN.
   */
  protected final TElBoolean boolean_func(ArrayList Value)
  {
    TElBoolean Result = new TElBoolean();
    if (Value.getCount() == 0)
      Result.m_bValue = false;
    else
      Result.m_bValue = true;
    Result.m_bIsNaN = false;
    return Result;
  }
  
  protected final TElBoolean true_func()
  {
    TElBoolean Result = new TElBoolean();
    Result.m_bValue = true;
    Result.m_bIsNaN = false;
    return Result;
  }
  
  protected final TElBoolean false_func()
  {
    TElBoolean Result = new TElBoolean();
    Result.m_bValue = false;
    Result.m_bIsNaN = false;
    return Result;
  }
  
  /**
   * The context node and its ancestors are searched for xml:lang, nearest first. The value matches
   * sValue ignoring case, or starts with sValue and a '-': "en-US" matches "en".
   */
  protected final TElBoolean lang_func(TElXMLDOMNode Context, TElString sValue)
  {
    int idx = 0;
    TElBoolean Result = new TElBoolean();
    Result.m_bIsNaN = false;
    Result.m_bValue = false;
    if (Context.getAttributes() != null)
    {
      for (idx = 0; idx <= Context.getAttributes().getLength()-1 ; idx++ )
      {
        if (system.fpc_unicodestr_compare_equal(Context.getAttributes().getItem_2(idx).getNodeName(), "xml:lang") == 0)
        {
          // A '-' is added to both sides before the case-insensitive prefix test. "en-US-" starts
          // with "en-" and "en-" starts with "en-", but "english-" does not start with "en-".
          if (!(Context.getAttributes().getItem_2(idx).getNodeValue() + "-").toLowerCase().startsWith(sValue.getValue().toLowerCase() + "-"))
            Result.m_bValue = false;
          else
            Result.m_bValue = true;
          // The nearest xml:lang decides the answer, even when it does not match; ancestors are
          // not searched any further.
          return Result;
        } 
      } 
    } 
    // Climbs to the parent until one has xml:lang or the parent is null; with none found the
    // answer is false.
    if (Context.getParentNode() != null)
      return lang_func(Context.getParentNode(), sValue);
    return Result;
  }
  
  /**
   * false gives 0 and true gives 1, with an empty fraction; the NaN flag is carried over.
   */
  protected final TElNumber number_func(TElBoolean Value)
  {
    TElNumber Result = new TElNumber();
    Result.m_sFraction = "";
    if (Value.getValue() == false)
      Result.m_sInt = "0";
    else
      Result.m_sInt = "1";
    Result.m_bIsNaN = Value.isNaN();
    return Result;
  }
  
  /**
   * Spaces are trimmed and a leading '-' is stored as the sign. The digits that remain are parsed
   * by TElNumberNode. A string that fails to parse yields NaN, and so does an empty or all-space
   * string.
   */
  protected final TElNumber number_func(TElString Value)
  {
    String Str = "";
    TElXPathNode Node = null;
    TElNumber Result = new TElNumber();
    Result.m_bIsNaN = Value.m_bIsNaN;
    if (Result.m_bIsNaN == false)
    {
      Str = cutSpaceTail(this.getClass(), cutSpaceHead(this.getClass(), Value.getValue()));
      if ((Str != null) && (Str.length() != 0))
      {
        if (Str.charAt(0) == '-')
        {
          Result.m_bIsNegatif = true;
          // Copies from position 2 onward, which drops the '-' so that only the unsigned digits
          // are parsed.
          Str = SBXMLPath.xElCopy(Str, 2, SBXMLPath.elLength(Str) - 1);
        } 
        // createNode returns null when the text is not a number, and that becomes NaN. Only the
        // integer and fraction digits are taken from the parsed node, because the sign has already
        // been stored.
        Node = TElNumberNode.createNode(TElNumberNode.class, Str, null);
        if (Node != null)
        {
          Result.m_sInt = ((TElNumberNode) (Node)).Number.m_sInt;
          Result.m_sFraction = ((TElNumberNode) (Node)).Number.m_sFraction;
          SBUtils.freeAndNil(new Object[] { Node });
          Node = null;
        }
        else
          Result.m_bIsNaN = true;
        String[] StrRef = new String[] { Str };
        SBUtils.releaseString(StrRef);
        Str = StrRef[0];
      }
      else
        Result.m_bIsNaN = true;
    } 
    return Result;
  }
  
  /**
   * Parses the node's string-value; the temporary string is freed after parsing.
   */
  protected final TElNumber number_func(TElXMLDOMNode Value)
  {
    TElNumber Result = null;
    TElString Str = null;
    Str = string_func(Value);
    Result = number_func(Str);
    SBUtils.freeAndNil(new Object[] { Str });
    Str = null;
    return Result;
  }
  
  /**
   * Uses the string-value of the first node, so an empty list gives "" and therefore NaN.
   */
  protected final TElNumber number_func(ArrayList Value)
  {
    TElNumber Result = null;
    TElString Str = null;
    Str = string_func(Value);
    Result = number_func(Str);
    SBUtils.freeAndNil(new Object[] { Str });
    Str = null;
    return Result;
  }
  
  /**
   * Adds up the numeric value of each node's string-value, so the values "1" and "2.5" give 3.5.
   * An empty list gives 0. Any node that does not parse stops the sum and returns NaN.
   */
  protected final TElNumber sum_func(ArrayList List)
  {
    int idx = 0;
    TElNumber Number = null;
    TElNumber Result = new TElNumber();
    Result.m_bIsNaN = false;
    Result.setReal(0.0);
    for (idx = 0; idx <= List.getCount()-1 ; idx++ ){
      Number = number_func(((TElXMLDOMNode) (List.getItem(idx))));
      if (Number.m_bIsNaN == true){
        Result.m_bIsNaN = true;
        SBUtils.freeAndNil(new Object[] { Number });
        Number = null;
        return Result;
      }
      Result.setReal(Number.getReal() + Result.getReal());
      SBUtils.freeAndNil(new Object[] { Number });
      Number = null;
    } 
    return Result;
  }
  
  /**
   * Positive non-integers keep their integer part, so 2.7 gives 2. Negative non-integers take one
   * less than it, and integers and NaN pass through unchanged.
   */
  protected final TElNumber floor_func(TElNumber nValue)
  {
    TElNumber Result = new TElNumber();
    Result.m_bIsNaN = nValue.m_bIsNaN;
    if (Result.m_bIsNaN == false)
    {
      if (nValue.isInteger() == false)
      {
        if (!nValue.m_bIsNegatif)
          Result.setReal(nValue.getInteger());
        else
          Result.setReal(nValue.getInteger() - 1);
      }
      else
        Result.setReal(nValue.getReal());
    } 
    return Result;
  }
  
  /**
   * Positive non-integers take the integer part plus one, so 2.3 gives 3. Negative non-integers
   * keep their integer part, and integers and NaN pass through unchanged.
   */
  protected final TElNumber ceiling_func(TElNumber nValue)
  {
    TElNumber Result = new TElNumber();
    Result.m_bIsNaN = nValue.m_bIsNaN;
    if (Result.m_bIsNaN == false)
    {
      if (nValue.isInteger() == false)
      {
        if (!nValue.m_bIsNegatif)
          Result.setReal(nValue.getInteger() + 1);
        else
          Result.setReal(nValue.getInteger());
      }
      else
        Result.setReal(nValue.getReal());
    } 
    return Result;
  }
  
  /**
   * Halves round upward: 2.5 gives 3 because 2 + 0.5 <= 2.5, and 2.4 gives 2. On the negative
   * side, -2.5 gives -2 because -2 - 0.5 is not greater than -2.5, while -2.6 gives -3.
   */
  protected final TElNumber round_func(TElNumber nValue)
  {
    TElNumber Result = new TElNumber();
    Result.m_bIsNaN = nValue.m_bIsNaN;
    if (Result.m_bIsNaN == false)
    {
      if (!nValue.m_bIsNegatif)
      {
        if ((nValue.getInteger() + 0.5F) <= nValue.getReal())
          Result.setReal(nValue.getInteger() + 1);
        else
          Result.setReal(nValue.getInteger());
      }
      else
        if (nValue.getInteger() - 0.5F > nValue.getReal())
          Result.setReal(nValue.getInteger() - 1);
        else
          Result.setReal(nValue.getInteger());
    } 
    return Result;
  }
  
  /**
   * The node type starts as pntUnknown and the child list starts empty, ready for the parser to
   * fill.
   */
  public TElXPathNode(TElXPath XPath)
  {
    super();
    
    m_XPath = XPath;
    m_iNodeType = SBXMLPath.pntUnknown;
    m_listChields = new ArrayList();
  }
  
  @Override
  public void Destroy()
  {
    int idx = 0;
    for( idx = 0; m_listChields.getCount()> idx; idx++ )
        destroyNode(this.getClass(), (TElXPathNode)(m_listChields.getItem(idx)));
    SBUtils.freeAndNil(new Object[] { m_listChields });
    m_listChields = null;
    m_XPath = null;
    super.Destroy();
  }
  
  /**
   * Frees Node when it is not null; a null node is ignored.
   */
  public static void destroyNode(final Class<? extends TElXPathNode> c, TElXPathNode Node) {
    if (Node != null) {
      SBUtils.freeAndNil(new Object[] { Node });
      Node = null;
    }
  }
  
  /**
   * Evaluates this node as a node set with List as the context. Location paths, unions, filters
   * and predicates use their own getResList. Node types not listed here return null.
   */
  public final ArrayList getResultList(ArrayList List)
  {
    ArrayList Result = null;
    int iType = 0;
    TElBoolean lBoolean = null;
    TElNumber lNumber = null;
    TElString lString = null;
    iType = 0;
    Result = null;
    switch (m_iNodeType)
    {
      case SBXMLPath.pntUnionExpr:
        Result = ((TElUnionExprNode) (this)).getResList(List);
        break;
      case SBXMLPath.pntPathExpr:
        Result = ((TElPathExprNode) (this)).getResList(List);
        break;
      case SBXMLPath.pntFilterExpr:
        Result = ((TElFilterExprNode) (this)).getResList(List);
        break;
      case SBXMLPath.pntAbsoluteLocationPath:
        Result = ((TElAbsoluteLocationPathNode) (this)).getResList(List);
        break;
      case SBXMLPath.pntRelativeLocationPath:
        Result = ((TElRelativeLocationPathNode) (this)).getResList(List);
        break;
      case SBXMLPath.pntPredicate:
        Result = ((TElPredicateNode) (this)).getResList(List);
        break;
      // For a variable or a function call the context node is item 0 of List, so List must not be
      // empty. Only a list result is passed on; boolean, number or string results are freed here.
      case SBXMLPath.pntVariableReference: case SBXMLPath.pntFunctionCall:
      {
        lString = null;
        lBoolean = null;
        lNumber = null;
        int[] iTypeRef = new int[] { iType };
        ArrayList[] ListRef = new ArrayList[] { Result };
        TElBoolean[] BooleanRef = new TElBoolean[] { lBoolean };
        TElNumber[] NumberRef = new TElNumber[] { lNumber };
        TElString[] StringRef = new TElString[] { lString };
        getResult( ((TElXMLDOMNode) (List.getItem(0))), List, iTypeRef, ListRef, BooleanRef, NumberRef, StringRef);
        iType = iTypeRef[0];
        Result = ListRef[0];
        lBoolean = BooleanRef[0];
        lNumber = NumberRef[0];
        lString = StringRef[0];
        SBUtils.freeAndNil(new Object[] { lBoolean });
        lBoolean = null;
        SBUtils.freeAndNil(new Object[] { lNumber });
        lNumber = null;
        SBUtils.freeAndNil(new Object[] { lString });
        lString = null;
        break;
      }
    }
    return Result;
  }
  
  /**
   * Evaluates this node as a number and never returns null. Arithmetic and number-literal nodes
   * compute the value directly. Other listed types go through getResult, and their result is
   * converted: a list by the string-value of its first node, a boolean to 0 or 1, and a string by
   * parsing. Types not listed give NaN.
   */
  public final TElNumber getResultNumber(TElXMLDOMNode Context, ArrayList List)
  {
    TElNumber Result = null;
    int iType = 0;
    TElBoolean lBoolean = null;
    TElString lString = null;
    ArrayList lList = null;
    iType = 0;
    Result = null;
    switch (m_iNodeType)
    {
      case SBXMLPath.pntAdditiveExpr:
        Result = ((TElAdditiveExprNode) (this)).getResNumber(Context, List);
        return Result;
      case SBXMLPath.pntMultiplicativeExpr:
        Result = ((TElMultiplicativeExprNode) (this)).getResNumber(Context, List);
        return Result;
      case SBXMLPath.pntUnaryExpr:
        Result = ((TElUnaryExprNode) (this)).getResNumber(Context, List);
        return Result;
      case SBXMLPath.pntNumber:
        Result = ((TElNumberNode) (this)).getResNumber();
        return Result;
      // getResult sends these types to the other dispatchers, never back here, so forwarding them
      // does not recurse.
      case SBXMLPath.pntUnionExpr: case SBXMLPath.pntPathExpr: case SBXMLPath.pntFilterExpr: case SBXMLPath.pntAbsoluteLocationPath: case SBXMLPath.pntRelativeLocationPath:
      case SBXMLPath.pntPredicate: case SBXMLPath.pntOrExpr: case SBXMLPath.pntAndExpr: case SBXMLPath.pntEqualityExpr: case SBXMLPath.pntRelationalExpr:
      case SBXMLPath.pntVariableReference: case SBXMLPath.pntLiteral: case SBXMLPath.pntFunctionCall:
      {
        int[] iTypeRef = new int[] { iType };
        ArrayList[] ListRef = new ArrayList[] { lList };
        TElBoolean[] BooleanRef = new TElBoolean[] { lBoolean };
        TElNumber[] NumberRef = new TElNumber[] { Result };
        TElString[] StringRef = new TElString[] { lString };
        getResult(Context, List, iTypeRef, ListRef, BooleanRef, NumberRef, StringRef);
        iType = iTypeRef[0];
        lList = ListRef[0];
        lBoolean = BooleanRef[0];
        Result = NumberRef[0];
        lString = StringRef[0];
        // For kind 2 the number from getResult is already in Result and is returned as it is.
        if (iType == 0)
        {
          if (lList == null)
          {
            Result = new TElNumber();
            Result.m_bIsNaN = true;
          }
          else
          {
            Result = number_func(lList);
            SBUtils.freeAndNil(new Object[] { lList });
            lList = null;
          } 
        }
        else if (iType == 1)
        {
          if (lBoolean == null)
          {
            Result = new TElNumber();
            Result.m_bIsNaN = true;
          }
          else
          {
            Result = number_func(lBoolean);
            SBUtils.freeAndNil(new Object[] { lBoolean });
            lBoolean = null;
          } 
        }
        else if (iType == 3)
        {
          if (lString == null)
          {
            Result = new TElNumber();
            Result.m_bIsNaN = true;
          }
          else
          {
            Result = number_func(lString);
            SBUtils.freeAndNil(new Object[] { lString });
            lString = null;
          } 
        } 
        // Result is still null when getResult reported no kind (-1), and NaN is returned in that
        // case.
        if (Result != null)
          return Result;
        Result = new TElNumber();
        Result.m_bIsNaN = true;
        return Result;
      }
    }
    Result = new TElNumber();
    Result.m_bIsNaN = true;
    return Result; 
  }
  
  /**
   * Evaluates this node as a boolean and never returns null. Logical, equality and relational
   * nodes compute it directly. Other listed types are converted: a list is true when non-empty, a
   * number when non-zero and not NaN, and a string when non-empty. Types not listed give NaN.
   */
  public final TElBoolean getResultBoolean(TElXMLDOMNode Context, ArrayList List)
  {
    TElBoolean Result = null;
    int iType = 0;
    TElNumber nNumber = null;
    TElString sString = null;
    ArrayList ListLocal = null;
    iType = 0;
    switch (m_iNodeType)
    {
      case SBXMLPath.pntOrExpr:
        Result = ((TElOrExprNode) (this)).getResBoolean(Context, List);
        return Result;
      case SBXMLPath.pntAndExpr:
        Result = ((TElAndExprNode) (this)).getResBoolean(Context, List);
        return Result;
      case SBXMLPath.pntEqualityExpr:
        Result = ((TElEqualityExprNode) (this)).getResBoolean(Context, List);
        return Result;
      case SBXMLPath.pntRelationalExpr:
        Result = ((TElRelationalExprNode) (this)).getResBoolean(Context, List);
        return Result;
      case SBXMLPath.pntUnionExpr: case SBXMLPath.pntPathExpr: case SBXMLPath.pntFilterExpr: case SBXMLPath.pntAbsoluteLocationPath: case SBXMLPath.pntRelativeLocationPath:
      case SBXMLPath.pntPredicate: case SBXMLPath.pntAdditiveExpr: case SBXMLPath.pntMultiplicativeExpr: case SBXMLPath.pntUnaryExpr:
      case SBXMLPath.pntVariableReference: case SBXMLPath.pntLiteral: case SBXMLPath.pntNumber: case SBXMLPath.pntFunctionCall:
      {
        int[] iTypeRef = new int[] { iType };
        ArrayList[] ListRef = new ArrayList[] { ListLocal };
        TElBoolean[] BooleanRef = new TElBoolean[] { Result };
        TElNumber[] NumberRef = new TElNumber[] { nNumber };
        TElString[] StringRef = new TElString[] { sString };
        getResult(Context, List, iTypeRef, ListRef, BooleanRef, NumberRef, StringRef);
        iType = iTypeRef[0];
        ListLocal = ListRef[0];
        Result = BooleanRef[0];
        nNumber = NumberRef[0];
        sString = StringRef[0];
        if (iType == 0)
        {
          if (ListLocal == null)
          {
            Result = new TElBoolean();
            Result.m_bIsNaN = true;
          }
          else
          {
            Result = boolean_func(ListLocal);
            SBUtils.freeAndNil(new Object[] { ListLocal });
            ListLocal = null;
          } 
        }
        else if (iType == 2)
        {
          if (nNumber == null)
          {
            Result = new TElBoolean();
            Result.m_bIsNaN = true;
          }
          else
          {
            Result = boolean_func(nNumber);
            SBUtils.freeAndNil(new Object[] { nNumber });
            nNumber = null;
          } 
        }
        else if (iType == 3)
        {
          if (sString == null)
          {
            Result = new TElBoolean();
            Result.m_bIsNaN = true;
          }
          else
          {
            Result = boolean_func(sString);
            SBUtils.freeAndNil(new Object[] { sString });
            sString = null;
          } 
        } 
        if (Result != null)
          return Result;
        Result = new TElBoolean();
        Result.m_bIsNaN = true;
        return Result;
      }
    }
    Result = new TElBoolean();
    Result.m_bIsNaN = true;
    return Result;
  }
  
  /**
   * Evaluates this node as a string and never returns null. A literal node returns its stored text
   * directly. Other listed types are converted: a list by the string-value of its first node, and
   * a boolean or number by its XPath text form. Types not listed give NaN.
   */
  public final TElString getResultString(TElXMLDOMNode Context, ArrayList List)
  {
    TElString Result = null;
    int iType = 0;
    TElNumber lNumber = null;
    TElBoolean lBoolean = null;
    ArrayList lList = null;
    iType = 0;
    switch (m_iNodeType)
    {
      case SBXMLPath.pntLiteral:
        Result = new TElString();
        Result.m_bIsNaN = false;
        Result.m_sValue = ((TElLiteralNode) (this)).sLiteral;
        return Result;
      case SBXMLPath.pntUnionExpr: case SBXMLPath.pntPathExpr: case SBXMLPath.pntFilterExpr: case SBXMLPath.pntAbsoluteLocationPath: case SBXMLPath.pntRelativeLocationPath:
      case SBXMLPath.pntPredicate: case SBXMLPath.pntOrExpr: case SBXMLPath.pntAndExpr: case SBXMLPath.pntEqualityExpr: case SBXMLPath.pntRelationalExpr:
      case SBXMLPath.pntAdditiveExpr: case SBXMLPath.pntMultiplicativeExpr: case SBXMLPath.pntUnaryExpr:
      case SBXMLPath.pntVariableReference: case SBXMLPath.pntNumber: case SBXMLPath.pntFunctionCall:
      {
        int[] iTypeRef = new int[] { iType };
        ArrayList[] ListRef = new ArrayList[] { lList };
        TElBoolean[] BooleanRef = new TElBoolean[] { lBoolean };
        TElNumber[] NumberRef = new TElNumber[] { lNumber };
        TElString[] StringRef = new TElString[] { Result };
        getResult(Context, List, iTypeRef, ListRef, BooleanRef, NumberRef, StringRef);
        iType = iTypeRef[0];
        lList = ListRef[0];
        lBoolean = BooleanRef[0];
        lNumber = NumberRef[0];
        Result = StringRef[0];
        if (iType == 0)
        {
          if (lList == null)
          {
            Result = new TElString();
            Result.m_bIsNaN = true;
          }
          else
          {
            Result = string_func(lList);
            SBUtils.freeAndNil(new Object[] { lList });
            lList = null;
          } 
        }
        else if (iType == 1)
        {
          if (lBoolean == null)
          {
            Result = new TElString();
            Result.m_bIsNaN = true;
          }
          else
          {
            Result = string_func(lBoolean);
            SBUtils.freeAndNil(new Object[] { lBoolean });
            lBoolean = null;
          } 
        }
        else if (iType == 2)
        {
          if (lNumber == null)
          {
            Result = new TElString();
            Result.m_bIsNaN = true;
          }
          else
          {
            Result = string_func(lNumber);
            SBUtils.freeAndNil(new Object[] { lNumber });
            lNumber = null;
          } 
        } 
        if (Result != null)
          return Result;
        Result = new TElString();
        Result.m_bIsNaN = true;
        return Result;
      }
    }
    Result = new TElString();
    Result.m_bIsNaN = true;
    return Result;
  }
  
  /**
   * Evaluates this node into exactly one of the output slots and sets iType[0] to match: 0 list, 1
   * boolean, 2 number, 3 string. All slots are cleared and iType[0] is set to -1 first, so any
   * slot that is not filled reads as null. Variable references and function calls set the slots
   * themselves through their getResultLocal.
   */
  public final void getResult(TElXMLDOMNode Context, ArrayList InList, int[] iType, ArrayList[] List, TElBoolean[] Boolean, TElNumber[] Number, TElString[] sString)
  {
    ArrayList LocalList = null;
    List[0] = null;
    Boolean[0] = null;
    Number[0] = null;
    sString[0] = null;
    iType[0] = -1;
    switch (m_iNodeType)
    {
      case SBXMLPath.pntUnionExpr: case SBXMLPath.pntPathExpr: case SBXMLPath.pntFilterExpr: case SBXMLPath.pntAbsoluteLocationPath: case SBXMLPath.pntRelativeLocationPath: case SBXMLPath.pntPredicate:
        iType[0] = 0;
        // Path-like nodes take a new one-item context list holding Context. The list is freed
        // right after use, while the returned list goes to the caller.
        LocalList = new ArrayList();
        LocalList.add(Context);
        List[0] = getResultList(LocalList);
        SBUtils.freeAndNil(new Object[] { LocalList });
        LocalList = null;
        return;
      case SBXMLPath.pntOrExpr: case SBXMLPath.pntAndExpr: case SBXMLPath.pntEqualityExpr: case SBXMLPath.pntRelationalExpr:
        iType[0] = 1;
        Boolean[0] = getResultBoolean(Context, InList);
        return;
      case SBXMLPath.pntAdditiveExpr: case SBXMLPath.pntMultiplicativeExpr: case SBXMLPath.pntUnaryExpr: case SBXMLPath.pntNumber:
        iType[0] = 2;
        Number[0] = getResultNumber(Context, InList);
        return;
      case SBXMLPath.pntVariableReference:
        ((TElVariableReferenceNode) (this)).getResultLocal(Context, InList, iType, List, Boolean, Number, sString);
        return;
      case SBXMLPath.pntLiteral:
        iType[0] = 3;
        // List[0] is still null here; the literal branch of getResultString does not read its list
        // argument.
        sString[0] = getResultString(Context, List[0]);
        return;
      case SBXMLPath.pntFunctionCall:
        ((TElFunctionCallNode) (this)).getResultLocal(Context, InList, iType, List, Boolean, Number, sString);
        return;
    }
    // Any other type code, including pntUnknown, is rejected.
    throw new EElXMLPathError(725082, "Invalid node type");
  }

  /**
   * Leaves every field at its Java default: m_XPath and m_listChields are null and m_iNodeType is
   * 0.
   */
  public TElXPathNode()
  {
  }

public static void fpc_init_typed_consts_helper()
  {
  }

static {
    fpc_init_typed_consts_helper(); 
}

}
