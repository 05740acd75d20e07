/*
 * Represents an XML element in a document tree: its name split into prefix and local part, its
 * namespace URI, a chain of children bounded by first and last child, and a map of attributes.
 * Parsing runs through the owner document's shared parser. parseFromStream reads the start tag and
 * its attributes, then parseInnerXMLFromStream creates one blank child per construct it detects
 * and has each child parse itself, up to the matching end tag. Writing goes the other way:
 * internalSaveToStream sends markup to that same parser, and the inner-XML and canonical getters
 * attach a string codec as the parser's output to collect it. Namespace state is shared across
 * many methods. getCurrentNSURI resolves a prefix through xmlns: attributes up the ancestors,
 * updatePrefix re-derives prefixes after attribute changes, and the canonical writers add, prune
 * and re-scope declarations on a deep clone before writing that clone.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBStrUtils;
import ObnoRix.Base.SBUtils;

import java.util.Collections;

import org.freepascal.rtl.TObject;
import org.freepascal.rtl.system;

/**
 * Element node built on TElXMLDOMNode, which supplies parser(), the owner document, sibling and
 * parent links, and the safe parse and save wrappers that this class calls on its children and
 * attributes.
 */
public class TElXMLDOMElement extends TElXMLDOMNode
{
  /**
   * Namespace URI the element belongs to. After parsing it is set from the prefix's in-scope
   * declaration, and updatePrefix and setAttributeNS may later rewrite it.
   */
  protected String fNamespaceURI;

  /**
   * Holds the local name once parsing finishes. While parseFromStream and parseInnerXMLFromStream
   * run, it briefly holds the full qualified name read from the tag, which is split only at the
   * end.
   */
  protected String fNodeName;

  /**
   * Prefix without the colon; when it is empty, getNodeName returns the bare local name.
   */
  protected String fPrefix;

  /**
   * First end of the child chain. Walking getNextSibling from here visits every child in document
   * order, which is how saving, innerText and the recursive helpers traverse children.
   */
  protected TElXMLDOMNode fFirstChild;

  /**
   * Kept in step with fFirstChild: both are cleared together in clearChilds and setInnerXML.
   */
  protected TElXMLDOMNode fLastChild;

  /**
   * Built on the first getChildNodes call and reused afterwards; it stays null until then, which
   * is why Destroy frees it only when set.
   */
  protected TElXMLDOMNodeList fChildNodes;

  /**
   * Created in the constructor and used as an indexed ArrayList. Each attribute records its
   * position in fRelativeIndex and this map in fAttrOwner, and the add, replace and remove methods
   * below keep both in step with the list.
   */
  protected TElXMLDOMNamedNodeMap fAttributes;

  /**
   * When true, updatePrefix returns at once. The canonical writers set it while they add many
   * declarations, so that each setAttributeNS call does not re-derive prefixes partway through.
   */
  protected boolean fDisablePrefixUpdate;

  /**
   * Set only by setNS on a clone. When true, internalSaveToStream and getOuterXMLCanonical add no
   * missing declarations, checkParentNamespace keeps empty default declarations, and the writer
   * takes the path that writes the element itself.
   */
  protected boolean fExclCanon;

  public int getNodeType()
  {
    int result = 0;
    result = SBXMLCore.ntElement;
    return result;
  }

  public String getLocalName()
  {
    String result = "";
    result = fNodeName;
    return result;
  }

  public String getNodeName()
  {
    String result = "";
    // Joins prefix, colon and local name. For example, prefix "p" and local name "item" give
    // "p:item"; a null or empty prefix returns just the local name.
    if (!SBStrUtils.stringIsEmpty(fPrefix))
    {
      String[] resultRef_0 = new String[1];
      system.fpc_initialize_array_unicodestring(resultRef_0, 0);
      resultRef_0[0] = result;
      String[] partsRef_1 = new String[3];
      system.fpc_initialize_array_unicodestring(partsRef_1, 0);
      partsRef_1[0] = fPrefix;
      partsRef_1[1] = ":";
      partsRef_1[2] = fNodeName;
      system.fpc_unicodestr_concat_multi(resultRef_0, partsRef_1);
      result = resultRef_0[0];
    }
    else
    {
      result = fNodeName;
    }
    return result;
  }

  public String getPrefix()
  {
    String result = "";
    result = fPrefix;
    return result;
  }

  public String getNamespaceURI()
  {
    String result = "";
    result = fNamespaceURI;
    return result;
  }

  public TElXMLDOMNode getFirstChild()
  {
    TElXMLDOMNode result = null;
    result = fFirstChild;
    return result;
  }

  public TElXMLDOMNode getLastChild()
  {
    TElXMLDOMNode result = null;
    result = fLastChild;
    return result;
  }

  protected void setFirstChild(TElXMLDOMNode Node)
  {
    fFirstChild = Node;
  }

  protected void setLastChild(TElXMLDOMNode Node)
  {
    fLastChild = Node;
  }

  protected void clearChilds()
  {
    // Runs the base clearing first, then drops both chain ends so that getFirstChild and
    // getLastChild no longer return removed nodes.
    super.clearChilds();
    fFirstChild = null;
    fLastChild = null;
  }

  public TElXMLDOMNodeList getChildNodes()
  {
    TElXMLDOMNodeList result = null;
    // Created with this element as its root and the "*" name pattern, then cached, so later calls
    // return the same list object.
    if (fChildNodes == null)
    {
      fChildNodes = new TElXMLDOMNodeList(this, "*", false);
    }
    result = fChildNodes;
    return result;
  }

  /**
   * Starts with empty names, no children and no cached child list; the attribute map is bound both
   * to the owner document and to this element.
   */
  protected TElXMLDOMElement(TElXMLDOMDocument aOwner)
  {
    super(aOwner);
    fNodeName = SBXMLDefs.EmptyXMLString;
    fPrefix = SBXMLDefs.EmptyXMLString;
    fNamespaceURI = SBXMLDefs.EmptyXMLString;
    fAttributes = new TElXMLDOMNamedNodeMap(aOwner, this);
    fDisablePrefixUpdate = false;
    fExclCanon = false;
    fFirstChild = null;
    fLastChild = null;
    fChildNodes = null;
  }

  /**
   * Reads the element's content up to its end tag. Each pass saves the parser position and peeks
   * at which construct comes next. It then creates a blank child of the matching kind, appends it,
   * rewinds to the saved position and lets the child parse itself from the construct's first
   * character. A child that parses successfully continues the loop; a failure falls through to the
   * end-of-stream check.
   */
  protected final void parseInnerXMLFromStream(short Mode)
  {
    String hs = "";
    TElXMLDOMNode n = null;
    int p = 0;
    int CheckForRes = 0;
    try
    {
      n = null;
      while (true)
      {
        if (!parser().seof())
        {
          // Saved so the peek done by checkForMulti can be undone before the child parses;
          // otherwise the child would start past its own opening characters.
          p = (int)parser().getLastPos();
          // 7: closing tag, 8: processing instruction, 9: CDATA, 10: comment, 3: entity reference, 4: element
          int[] expected_0 = new int[6];
          expected_0[0] = SBXMLCore.ExpIdxLTSlash;
          expected_0[1] = SBXMLCore.ExpIdxLTQ;
          expected_0[2] = SBXMLCore.ExpIdxStCData;
          expected_0[3] = SBXMLCore.ExpIdxStComment;
          expected_0[4] = SBXMLCore.ExpIdxAmp;
          expected_0[5] = SBXMLCore.ExpIdxLT;
          // The result is compared with the SBXMLCore index constants in the same order as the
          // array. A result matching none of them leads to a text node, so any other content is
          // read as character data.
          CheckForRes = parser().checkForMulti(expected_0, false);
          // The name after "</" is compared with fNodeName. When called from parseFromStream this
          // happens before the name is split, so the full qualified name must match, for example
          // "p:item" against "p:item".
          if (CheckForRes == SBXMLCore.ExpIdxLTSlash)
          {
            String[] hsRef_0 = new String[1];
            system.fpc_initialize_array_unicodestring(hsRef_0, 0);
            hsRef_0[0] = hs;
            boolean nMtok = parser().getNMtok(hsRef_0);
            hs = hsRef_0[0];
            // Without a name after "</" the loop ends quietly, with no error raised.
            if (!nMtok)
            {
              break;
            }
            if (system.fpc_unicodestr_compare_equal(fNodeName, hs) != 0)
            {
              String errorText = "";
              String[] errorTextRef_0 = new String[1];
              system.fpc_initialize_array_unicodestring(errorTextRef_0, 0);
              errorTextRef_0[0] = errorText;
              String[] errorTextPartsRef_1 = new String[5];
              system.fpc_initialize_array_unicodestring(errorTextPartsRef_1, 0);
              errorTextPartsRef_1[0] = "TElXMLDOMElement: closing tag name mismatch: [";
              errorTextPartsRef_1[1] = fNodeName;
              errorTextPartsRef_1[2] = "] vs [";
              errorTextPartsRef_1[3] = hs;
              errorTextPartsRef_1[4] = "]";
              system.fpc_unicodestr_concat_multi(errorTextRef_0, errorTextPartsRef_1);
              parser().raiseExc(errorTextRef_0[0]);
            }
            // Blanks are accepted between the end-tag name and ">", as in "</a >"; anything else
            // before ">" raises an error.
            parser().skipBlank();
            if (!parser().checkFor(">", false))
            {
              parser().raiseExc("TElXMLDOMElement: \">\" expected");
            }
            break;
          }
          else if (CheckForRes == SBXMLCore.ExpIdxLTQ)
          {
            // Each child is created blank here. Its real content comes only from its own
            // safeParseFromStream call below, after the rewind.
            n = super.fOwnerDocument.createProcessingInstruction(" ", "");
          }
          else if (CheckForRes == SBXMLCore.ExpIdxStComment)
          {
            n = super.fOwnerDocument.createComment("");
          }
          else if (CheckForRes == SBXMLCore.ExpIdxStCData)
          {
            n = super.fOwnerDocument.createCDATASection("");
          }
          else if (CheckForRes == SBXMLCore.ExpIdxAmp)
          {
            n = super.fOwnerDocument.createEntityReference(" ");
          }
          else if (CheckForRes == SBXMLCore.ExpIdxLT)
          {
            n = super.fOwnerDocument.createElementNS("", " ");
          }
          else
          {
            n = super.fOwnerDocument.createTextNode("");
          }
          // The child is appended before it parses, so a child whose parse fails is still in the
          // chain when the loop exits.
          appendChild(n);
          // The same setSPos-then-nextChar pair repositions the parser elsewhere in this class;
          // here it returns to where the detected construct began.
          parser().setSPos(p);
          parser().nextChar();
          if (n.safeParseFromStream(Mode, false))
          {
            continue;
          }
        }
        // Stops if input remains, which means a construct failed to parse, or if the last
        // character was already consumed. Only at a true end with one unused character left is a
        // final text node parsed, and a failure there raises an error.
        if (!parser().seof() || parser().FLastCharUsed)
        {
          break;
        }
        n = super.fOwnerDocument.createTextNode("");
        appendChild(n);
        if (!n.safeParseFromStream(Mode, false))
        {
          parser().raiseExc("TElXMLDOMElement: parsing error");
        }
        break;
      }
    }
    finally
    {
      // The temporary name string is released even when an error is raised inside the loop.
      String[] hsRef_1 = new String[1];
      system.fpc_initialize_array_unicodestring(hsRef_1, 0);
      hsRef_1[0] = hs;
      SBUtils.releaseString(hsRef_1);
      hs = hsRef_1[0];
    }
  }

  /**
   * Parses a start tag, its attributes and, unless the tag is empty, its content. With aReload
   * false it records the start position and, at the end, the element's length in the stream. With
   * aReload true it jumps back to that recorded position, re-reads only the tag name, and has the
   * children and attributes reload themselves. Returns false without raising when no "<" or no
   * name is found.
   */
  protected boolean parseFromStream(short Mode, boolean aReload)
  {
    String hs = "";
    boolean result = false;
    TElXMLDOMAttr Attr = null;
    int idx = 0;
    boolean isempty = false;
    result = false;
    if (!aReload)
    {
      // Recorded before anything is consumed, so that the length computed at the end spans the
      // whole element.
      super.fPosInStream = (int)parser().getLastPos();
    }
    else
    {
      // Reload depends on fPosInStream having been set by an earlier non-reload parse of this
      // element.
      parser().setSPos(super.fPosInStream);
      parser().nextChar();
    }
    try
    {
      isempty = false;
      if (!parser().checkFor("<", false))
      {
        return result;
      }
      String[] hsRef_0 = new String[1];
      system.fpc_initialize_array_unicodestring(hsRef_0, 0);
      hsRef_0[0] = hs;
      boolean nMtok = parser().getNMtok(hsRef_0);
      hs = hsRef_0[0];
      if (!nMtok)
      {
        return result;
      }
      // Holds the full qualified name until the split near the end of the method.
      fNodeName = hs;
      if (!aReload)
      {
        // Attribute loop. Each pass skips blanks, then stops at "/>" or ">", and otherwise
        // requires a name-start character. For example, in <a x="1"/> one attribute is parsed,
        // after which "/>" sets isempty and no content is read.
        do
        {
          parser().skipBlank();
          // Running out of input inside a start tag raises an error; it does not return false.
          if (parser().seof())
          {
            parser().raiseExc("TElXMLDOMElement: premature end of stream");
          }
          if (parser().checkFor("/>", false))
          {
            isempty = true;
            break;
          }
          if (parser().checkFor(">", false))
          {
            break;
          }
          if (!SBXMLCore.isXMLnmtok1(parser().getLast()))
          {
            parser().raiseExc("TElXMLDOMElement: name expected");
          }
          // The attribute parses its own name and value. If that parse fails, the attribute loop
          // ends and the attribute is not put into the map.
          Attr = super.fOwnerDocument.createAttributeNS("", " ");
          if (Attr.safeParseFromStream(Mode, false))
          {
            getAttributes().setNamedItemNS(Attr);
          }
          else
          {
            break;
          }
        }
        while (true);
        // A second pass, run only after all attributes are read, so that a prefix declared later
        // in the same tag still resolves. Attributes with the xmlns prefix are skipped because
        // they are the declarations themselves.
        int last_0 = ((ArrayList)getAttributes()).getCount() - 1;
        idx = 0;
        if (last_0 >= idx)
        {
          final int last = last_0;
          idx--;
          do
          {
            idx++;
            Attr = (TElXMLDOMAttr)fAttributes.getItem_2(idx);
            String prefix = Attr.getPrefix();
            if ((prefix == null ? 0 : prefix.length()) > 0)
            {
              if (system.fpc_unicodestr_compare_equal(Attr.getPrefix(), "xmlns") != 0)
              {
                Attr.fNamespaceURI = getCurrentNSURI(Attr.getPrefix());
              }
            }
          }
          while (!(last <= idx));
        }
        // Content is read only for a non-empty tag; after "/>" the element keeps no children.
        if (!isempty)
        {
          parseInnerXMLFromStream(Mode);
        }
      }
      else
      {
        // On reload, the children are reloaded through reloadChildrenFromStream and each attribute
        // re-parses from its own recorded position; a false result raises an error naming the
        // element.
        if (!reloadChildrenFromStream(Mode))
        {
          String errorText = "";
          String[] errorTextRef_0 = new String[1];
          system.fpc_initialize_array_unicodestring(errorTextRef_0, 0);
          errorTextRef_0[0] = errorText;
          String[] errorTextPartsRef_1 = new String[3];
          system.fpc_initialize_array_unicodestring(errorTextPartsRef_1, 0);
          errorTextPartsRef_1[0] = "Can't reload children of \"";
          errorTextPartsRef_1[1] = fNodeName;
          errorTextPartsRef_1[2] = "\"";
          system.fpc_unicodestr_concat_multi(errorTextRef_0, errorTextPartsRef_1);
          parser().raiseExc(errorTextRef_0[0]);
        }
        int last_1 = ((ArrayList)fAttributes).getCount() - 1;
        idx = 0;
        if (last_1 >= idx)
        {
          final int last = last_1;
          idx--;
          do
          {
            idx++;
            Attr = (TElXMLDOMAttr)fAttributes.getItem_2(idx);
            Attr.parseFromStream(Mode, true);
          }
          while (!(last <= idx));
        }
      }
      // Splitting and namespace lookup come last, after the attributes exist, so a declaration on
      // this same element applies to it. For example, <p:item xmlns:p="u"> ends with prefix "p",
      // local name "item" and URI "u".
      fPrefix = SBXMLCore.xmlGetPrefix(fNodeName);
      fNodeName = SBXMLCore.xmlGetLocalName(fNodeName);
      fNamespaceURI = getCurrentNSURI(fPrefix);
      // The length is computed only on first parse; a reload keeps the recorded one. The end point
      // is getSPos when the parser has already used its last character, and getLastPos otherwise.
      if (!aReload) super.fLenInStream = (int)((parser().FLastCharUsed ? parser().getSPos() : parser().getLastPos()) - super.fPosInStream);
      result = true;
    }
    finally
    {
      String[] hsRef_1 = new String[1];
      system.fpc_initialize_array_unicodestring(hsRef_1, 0);
      hsRef_1[0] = hs;
      SBUtils.releaseString(hsRef_1);
      hs = hsRef_1[0];
    }
    return result;
  }

  /**
   * Writes this element, its attributes and its children to the parser. Unless fExclCanon is set,
   * it first adds xmlns: declarations for an element or attribute namespace that does not resolve
   * in scope, which changes the tree being saved. Methods other than 0 and 5 write sorted
   * attributes with document-type defaults, drop declarations that an ancestor repeats, and always
   * write an end tag. Methods 0 and 5 write attributes in stored order and use "/>" when there are
   * no children.
   */
  protected void internalSaveToStream(short aMethod)
  {
    // Carries this element into checkParentNamespace, which reads its parent chain and its
    // fExclCanon flag.
    ElementSelfVars nestedVars = new ElementSelfVars();
    String prefix = "";
    int idx = 0;
    TElXMLDOMNode n = null;
    Object d = null;
    Object d2 = null;
    ArrayList da = null;
    TElXMLDOMAttr attr = null;
    nestedVars.self = this;
    if (!nestedVars.self.fExclCanon)
    {
      // For example, if prefix "p" resolves to nothing in scope while fNamespaceURI is "u",
      // xmlns:p="u" is added through setAttributeNS, which also runs updatePrefix unless that is
      // disabled.
      if (system.fpc_unicodestr_compare_equal(nestedVars.self.getCurrentNSURI(nestedVars.self.fPrefix), nestedVars.self.fNamespaceURI) != 0)
      {
        String nsName = "";
        String[] nsNameRef_0 = new String[1];
        system.fpc_initialize_array_unicodestring(nsNameRef_0, 0);
        nsNameRef_0[0] = nsName;
        system.fpc_unicodestr_concat(nsNameRef_0, "xmlns:", nestedVars.self.fPrefix);
        nestedVars.self.setAttributeNS("", nsNameRef_0[0], nestedVars.self.fNamespaceURI);
      }
      try
      {
        int last_0 = ((ArrayList)nestedVars.self.fAttributes).getCount() - 1;
        idx = 0;
        if (last_0 >= idx)
        {
          final int last = last_0;
          idx--;
          do
          {
            idx++;
            attr = (TElXMLDOMAttr)nestedVars.self.fAttributes.getItem_2(idx);
            prefix = attr.getPrefix();
            if ((prefix == null ? 0 : prefix.length()) > 0)
            {
              if (system.fpc_unicodestr_compare_equal(prefix, "xmlns") != 0)
              {
                // A declaration is added only when the prefix resolves to a different URI and the
                // element has no attribute of that declaration name yet, so two attributes sharing
                // a prefix produce one declaration.
                if (system.fpc_unicodestr_compare_equal(nestedVars.self.getCurrentNSURI(prefix), attr.getNamespaceURI()) != 0)
                {
                  String nsName = "";
                  String[] nsNameRef_0 = new String[1];
                  system.fpc_initialize_array_unicodestring(nsNameRef_0, 0);
                  nsNameRef_0[0] = nsName;
                  system.fpc_unicodestr_concat(nsNameRef_0, "xmlns:", prefix);
                  if (!nestedVars.self.hasAttribute(nsNameRef_0[0]))
                  {
                    String nsName2 = "";
                    String[] nsNameRef = new String[1];
                    system.fpc_initialize_array_unicodestring(nsNameRef, 0);
                    nsNameRef[0] = nsName2;
                    system.fpc_unicodestr_concat(nsNameRef, "xmlns:", prefix);
                    nestedVars.self.setAttributeNS("", nsNameRef[0], attr.getNamespaceURI());
                  }
                }
              }
            }
          }
          while (!(last <= idx));
        }
      }
      finally
      {
        String[] prefixRef_0 = new String[1];
        system.fpc_initialize_array_unicodestring(prefixRef_0, 0);
        prefixRef_0[0] = prefix;
        SBUtils.releaseString(prefixRef_0);
        prefix = prefixRef_0[0];
      }
    }
    final short method_0 = aMethod;
    if ((method_0 != 0) && (method_0 != 5))
    {
      nestedVars.self.parser().write('<');
      nestedVars.self.parser().write(nestedVars.self.getNodeName());
      // al collects everything to be written. alf holds only the default attributes created in
      // this call, which are freed once written.
      ArrayList al = new ArrayList();
      ArrayList alf = new ArrayList();
      try
      {
        int last_1 = ((ArrayList)nestedVars.self.fAttributes).getCount() - 1;
        idx = 0;
        if (last_1 >= idx)
        {
          final int last = last_1;
          idx--;
          do
          {
            idx++;
            al.add(nestedVars.self.fAttributes.getItem_2(idx));
          }
          while (!(last <= idx));
        }
        // Matching document-type defaults that the element lacks are created as temporary
        // attributes and added to the written list only, never to fAttributes, so the element is
        // not changed by saving.
        if (nestedVars.self.fOwnerDocument.getDocumentType() != null)
        {
          da = nestedVars.self.fOwnerDocument.getDocumentType().fDefAttrs;
          int last_2 = da.getCount() - 1;
          idx = 0;
          if (last_2 >= idx)
          {
            final int last = last_2;
            idx--;
            do
            {
              idx++;
              if (system.fpc_unicodestr_compare_equal(nestedVars.self.getNodeName(), ((tDefAttrData)da.getItem(idx)).s1) == 0)
              {
                if (!nestedVars.self.hasAttribute(((tDefAttrData)da.getItem(idx)).s2))
                {
                  attr = nestedVars.self.fOwnerDocument.createAttribute(((tDefAttrData)da.getItem(idx)).s2);
                  attr.setValue(((tDefAttrData)da.getItem(idx)).s3);
                  al.add(attr);
                  alf.add(attr);
                }
              }
            }
            while (!(last <= idx));
          }
        }
        // Stored attributes and defaults are sorted together with TAttCmp, so defaults take their
        // sorted place rather than coming last.
        Collections.sort(al, new TAttCmp());
        // idx runs from 1 to the count and item idx - 1 is read, which covers every entry; an
        // empty list skips the loop.
        int last_3 = al.getCount();
        idx = 1;
        if (last_3 >= idx)
        {
          final int last = last_3;
          idx--;
          do
          {
            idx++;
            attr = (TElXMLDOMAttr)al.getItem(idx - 1);
            boolean omit = false;
            // Only declarations with the xmlns prefix can be omitted. Because setAttributeNS
            // stores a bare xmlns as prefix "xmlns" with an empty local name, default declarations
            // are checked here too.
            if (system.fpc_unicodestr_compare_equal(attr.getPrefix(), "xmlns") == 0)
            {
              omit = checkParentNamespace(nestedVars, attr.getNodeName(), attr.getNodeValue());
            }
            if (!omit)
            {
              nestedVars.self.parser().write(' ');
              attr.safeSaveToStream(aMethod);
            }
          }
          while (!(last <= idx));
        }
        // Each temporary default is freed and its slot cleared, so the list no longer refers to it
        // when the list itself is freed.
        int last_4 = alf.getCount() - 1;
        idx = 0;
        if (last_4 >= idx)
        {
          final int last = last_4;
          idx--;
          do
          {
            idx++;
            ((TElXMLDOMAttr)alf.getItem(idx)).Free();
            alf.setItem(idx, null);
          }
          while (!(last <= idx));
        }
      }
      finally
      {
        Object[] alfRef = new Object[1];
        alfRef[0] = alf;
        SBUtils.freeAndNil(alfRef);
        alf = (ArrayList)alfRef[0];
        Object[] alRef = new Object[1];
        alRef[0] = al;
        SBUtils.freeAndNil(alRef);
        al = (ArrayList)alRef[0];
      }
      nestedVars.self.parser().write('>');
      // Children write themselves in sibling order, each with the same method value.
      if (nestedVars.self.hasChildNodes())
      {
        n = nestedVars.self.fFirstChild;
        do
        {
          if (n == null)
          {
            break;
          }
          n.safeSaveToStream(aMethod);
          n = n.getNextSibling();
        }
        while (true);
      }
      // This path always writes a separate end tag, so an element with no children comes out as
      // <a></a>.
      nestedVars.self.parser().write("</");
      nestedVars.self.parser().write(nestedVars.self.getNodeName());
      nestedVars.self.parser().write('>');
    }
    else
    {
      // Stored-order path: attributes are written as they sit in fAttributes, with no defaults
      // added and no declarations omitted.
      nestedVars.self.parser().write('<');
      nestedVars.self.parser().write(nestedVars.self.getNodeName());
      int last_5 = ((ArrayList)nestedVars.self.fAttributes).getCount() - 1;
      idx = 0;
      if (last_5 >= idx)
      {
        final int last = last_5;
        idx--;
        do
        {
          idx++;
          nestedVars.self.parser().write(' ');
          ((TElXMLDOMAttr)nestedVars.self.fAttributes.getItem_2(idx)).safeSaveToStream(aMethod);
        }
        while (!(last <= idx));
      }
      if (nestedVars.self.hasChildNodes())
      {
        nestedVars.self.parser().write('>');
        n = nestedVars.self.fFirstChild;
        do
        {
          if (n == null)
          {
            break;
          }
          n.safeSaveToStream(aMethod);
          n = n.getNextSibling();
        }
        while (true);
        nestedVars.self.parser().write("</");
        nestedVars.self.parser().write(nestedVars.self.getNodeName());
        nestedVars.self.parser().write('>');
      }
      else
      {
        // An element with no children is closed in the start tag, for example <b/> when it has no
        // attributes.
        nestedVars.self.parser().write("/>");
      }
    }
  }

  /**
   * Decides whether a declaration ahs with value NSURI can be left out. With no ancestor declaring
   * ahs, a non-empty value is kept, and an empty one is dropped unless fExclCanon is set.
   * Otherwise the nearest element ancestor carrying ahs decides. For example, writing xmlns:p="u"
   * under a parent with xmlns:p="u" returns true and the declaration is skipped, while "v" on that
   * parent returns false.
   */
  public static final boolean checkParentNamespace(ElementSelfVars parentFp, String ahs, String NSURI)
  {
    boolean result = false;
    TElXMLDOMElement e = null;
    {
      result = (NSURI == null ? 0 : NSURI.length()) != 0 || parentFp.self.fExclCanon ? false : true;
    }
    // Only element parents are walked; a document or any other parent ends the search immediately.
    e = (parentFp.self.getParentNode() instanceof TElXMLDOMElement) ? (TElXMLDOMElement)parentFp.self.getParentNode() : null;
    do
    {
      if (!(e != null && e.getNodeType() == SBXMLCore.ntElement))
      {
        break;
      }
      // The nearest ancestor holding that exact attribute name decides, and no ancestors farther
      // up are consulted.
      if (e.hasAttribute(ahs))
      {
        {
          result = (system.fpc_unicodestr_compare_equal(e.getAttribute(ahs), NSURI) != 0) ? false : true;
        }
        break;
      }
      else
      {
        e = (e.getParentNode() instanceof TElXMLDOMElement) ? (TElXMLDOMElement)e.getParentNode() : null;
      }
    }
    while (true);
    return result;
  }

  /**
   * Re-chooses prefixes so the element and its prefixed attributes stay bound to their stored
   * URIs. If the element's URI differs from what its prefix resolves to, it looks on this element
   * and then its ancestors for a declaration of that URI; if the default namespace already
   * matches, it uses no prefix instead. When the URI is empty or already matches, the URI is set
   * from the resolved one. Deep repeats this for element children.
   */
  protected final void updatePrefix(boolean Deep)
  {
    String s = "";
    String p = "";
    String ns = "";
    TElXMLDOMNode Node = null;
    TElXMLDOMNode e = null;
    TElXMLDOMAttr Attr = null;
    boolean Found = false;
    int idx = 0;
    int k = 0;
    if (fDisablePrefixUpdate)
    {
      return;
    }
    try
    {
      // ns is the URI that the current prefix gives in scope.
      ns = getCurrentNSURI(fPrefix);
      do
      {
        int fnsLen = ((fNamespaceURI == null) ? 0 : fNamespaceURI.length());
        if ((fnsLen > 0) && (system.fpc_unicodestr_compare_equal(ns, fNamespaceURI) != 0))
        {
          if (system.fpc_unicodestr_compare_equal(getCurrentNSURI(""), fNamespaceURI) != 0)
          {
            e = this;
            p = fPrefix;
            // The search starts at this element and climbs, and the first element with a suitable
            // declaration wins. A declaration counts only if its value equals the URI and the name
            // it declares still resolves to that URI from here, so a declaration hidden by a
            // nearer redeclaration is skipped. If nothing matches, p keeps the old prefix.
            do
            {
              if (!(e != null && e.getNodeType() == SBXMLCore.ntElement))
              {
                break;
              }
              s = "";
              Found = false;
              int last_0 = ((ArrayList)((TElXMLDOMElement)e).fAttributes).getCount() - 1;
              idx = 0;
              if (last_0 >= idx)
              {
                final int last = last_0;
                idx--;
                do
                {
                  idx++;
                  if ((system.fpc_unicodestr_compare_equal(((TElXMLDOMElement)e).fAttributes.getItem_2(idx).getPrefix(), "xmlns") == 0) && (system.fpc_unicodestr_compare_equal(((TElXMLDOMElement)e).fAttributes.getItem_2(idx).getNodeValue(), fNamespaceURI) == 0) && (system.fpc_unicodestr_compare_equal(getCurrentNSURI(((TElXMLDOMElement)e).fAttributes.getItem_2(idx).getLocalName()), fNamespaceURI) == 0))
                  {
                    s = ((TElXMLDOMElement)e).fAttributes.getItem_2(idx).getLocalName();
                    Found = true;
                    break;
                  }
                }
                while (!(last <= idx));
              }
              if (Found)
              {
                p = s;
                break;
              }
              e = e.getParentNode();
            }
            while (true);
            fPrefix = p;
          }
          else
          {
            // The default namespace already equals the URI, so the element needs no prefix.
            fPrefix = "";
          }
        }
        else
        {
          // Either no URI is stored or the prefix already yields it. For example, with
          // fNamespaceURI empty and prefix "p" declared as "u", fNamespaceURI becomes "u".
          fNamespaceURI = ns;
        }
        int last_1 = ((ArrayList)fAttributes).getCount() - 1;
        k = 0;
        if (last_1 >= k)
        {
          final int last = last_1;
          k--;
          do
          {
            k++;
            Attr = (TElXMLDOMAttr)fAttributes.getItem_2(k);
            // Declarations with the xmlns prefix are skipped. An attribute with no prefix resolves
            // to no namespace, and if it carries a URI anyway, the search below looks for a prefix
            // for it.
            if (((Attr.fPrefix == null) ? 0 : Attr.fPrefix.length()) != 0)
            {
              if (!(((Attr.fPrefix == null) ? 0 : Attr.fPrefix.length()) > 0 && (system.fpc_unicodestr_compare_equal(Attr.fPrefix, "xmlns") != 0)))
              {
                continue;
              }
            }
            p = Attr.fPrefix;
            if ((p == null ? 0 : p.length()) <= 0)
            {
              ns = "";
            }
            else
            {
              ns = getCurrentNSURI(p);
            }
            // If the attribute has no URI, or its prefix already yields that URI, the resolved URI
            // is stored and the next attribute is taken without searching.
            if (!((Attr.fNamespaceURI == null ? 0 : Attr.fNamespaceURI.length()) > 0 && (system.fpc_unicodestr_compare_equal(ns, Attr.fNamespaceURI) != 0)))
            {
              Attr.fNamespaceURI = ns;
              continue;
            }
            e = this;
            do
            {
              if (!(e != null && e.getNodeType() == SBXMLCore.ntElement))
              {
                break;
              }
              s = "";
              Found = false;
              int last_2 = ((ArrayList)((TElXMLDOMElement)e).fAttributes).getCount() - 1;
              idx = 0;
              if (last_2 >= idx)
              {
                final int last2 = last_2;
                idx--;
                do
                {
                  idx++;
                  // Unlike the element search, the declaration must also have a non-empty declared
                  // name, because an attribute is given a prefix only, never the default
                  // namespace.
                  if ((system.fpc_unicodestr_compare_equal(((TElXMLDOMElement)e).fAttributes.getItem_2(idx).getPrefix(), "xmlns") == 0) && (system.fpc_unicodestr_compare_equal(((TElXMLDOMElement)e).fAttributes.getItem_2(idx).getNodeValue(), fAttributes.getItem_2(k).getNamespaceURI()) == 0))
                  {
                    String localName = ((TElXMLDOMElement)e).fAttributes.getItem_2(idx).getLocalName();
                    if ((localName == null ? 0 : localName.length()) > 0 && (system.fpc_unicodestr_compare_equal(getCurrentNSURI(((TElXMLDOMElement)e).fAttributes.getItem_2(idx).getLocalName()), Attr.fNamespaceURI) == 0))
                    {
                      s = ((TElXMLDOMElement)e).fAttributes.getItem_2(idx).getLocalName();
                      Found = true;
                      break;
                    }
                  }
                }
                while (!(last2 <= idx));
              }
              if (Found)
              {
                p = s;
                break;
              }
              e = e.getParentNode();
            }
            while (true);
            // If no declaration matched, p still holds the attribute's own prefix, so the prefix
            // is left unchanged.
            Attr.fPrefix = p;
          }
          while (!(last <= k));
        }
      }
      while (false);
    }
    finally
    {
      String[] sRef_0 = new String[1];
      system.fpc_initialize_array_unicodestring(sRef_0, 0);
      sRef_0[0] = s;
      SBUtils.releaseString(sRef_0);
      s = sRef_0[0];
      String[] pRef_0 = new String[1];
      system.fpc_initialize_array_unicodestring(pRef_0, 0);
      pRef_0[0] = p;
      SBUtils.releaseString(pRef_0);
      p = pRef_0[0];
      String[] nsRef_0 = new String[1];
      system.fpc_initialize_array_unicodestring(nsRef_0, 0);
      nsRef_0[0] = ns;
      SBUtils.releaseString(nsRef_0);
      ns = nsRef_0[0];
    }
    // Children are updated after this element, so their lookups see its new state; only element
    // children are visited.
    if (Deep)
    {
      Node = getFirstChild();
      do
      {
        if (Node == null)
        {
          break;
        }
        if (Node.getNodeType() == SBXMLCore.ntElement)
        {
          ((TElXMLDOMElement)Node).updatePrefix(true);
        }
        Node = Node.getNextSibling();
      }
      while (true);
    }
  }

  public TElXMLDOMNamedNodeMap getAttributes()
  {
    TElXMLDOMNamedNodeMap result = null;
    result = fAttributes;
    return result;
  }

  /**
   * Serializes the children only, with method 0, into a string codec attached as the parser's
   * output. If the document has no parser, one is created and left on the document afterwards. The
   * output codec is reset to null after writing, and the result is empty when there are no
   * children.
   */
  public final String getInnerXML()
  {
    String result = "";
    TElXMLStringCodec StrCodec = null;
    TElXMLDOMNode n = null;
    if (hasChildNodes())
    {
      if (super.fOwnerDocument.fParser == null)
      {
        TElXMLParser parser = new TElXMLParser(getOwnerDocument(), false, "", true);
        super.fOwnerDocument.fParser = parser;
      }
      StrCodec = new TElXMLStringCodec();
      super.fOwnerDocument.fParser.fOEnc = StrCodec;
      n = fFirstChild;
      do
      {
        if (n == null)
        {
          break;
        }
        // Method 0 writes attributes in stored order and closes childless elements with "/>".
        n.internalSaveToStream((short)0);
        n = n.getNextSibling();
      }
      while (true);
      result = StrCodec.getData();
      super.fOwnerDocument.fParser.fOEnc = null;
      Object[] StrCodecRef = new Object[1];
      StrCodecRef[0] = StrCodec;
      SBUtils.freeAndNil(StrCodecRef);
      StrCodec = (TElXMLStringCodec)StrCodecRef[0];
    }
    else
    {
      result = "";
    }
    return result;
  }

  /**
   * Replaces the children by parsing Value as markup. Existing children are freed first, so a null
   * or empty Value simply clears the element. The document's input codec is swapped for a string
   * codec holding Value, the parser is moved to its start, and parseInnerXMLFromStream builds the
   * new children.
   */
  public final void setInnerXML(String Value)
  {
    TElXMLDOMNode Child = null;
    TElXMLDOMNode Next = null;
    TElXMLStringCodec StrCodec = null;
    TElXMLCodec OldCodec = null;
    boolean IsParserCreated = false;
    int p = 0;
    if (hasChildNodes())
    {
      Child = fFirstChild;
      do
      {
        if (Child == null)
        {
          break;
        }
        // Next is read before freeAndNil nulls the child reference, since the sibling cannot be
        // reached afterwards.
        Next = Child.getNextSibling();
        Object[] ChildRef = new Object[1];
        ChildRef[0] = Child;
        SBUtils.freeAndNil(ChildRef);
        Child = (TElXMLDOMNode)ChildRef[0];
        Child = Next;
      }
      while (true);
      fFirstChild = null;
      fLastChild = null;
    }
    if (!((Value == null ? 0 : Value.length()) != 0))
    {
      return;
    }
    IsParserCreated = false;
    if (super.fOwnerDocument.fParser != null)
    {
      IsParserCreated = false;
    }
    else
    {
      TElXMLParser parser = new TElXMLParser(getOwnerDocument(), false, "", true);
      super.fOwnerDocument.fParser = parser;
      IsParserCreated = true;
    }
    StrCodec = new TElXMLStringCodec();
    StrCodec.setData(Value);
    OldCodec = super.fOwnerDocument.fEnc;
    // The current position is saved before the codec swap, so it still refers to the old input
    // when it is restored.
    p = (int)parser().getLastPos();
    super.fOwnerDocument.fEnc = StrCodec;
    parser().fDocEnc = StrCodec;
    // The old codec, position and parser are restored also when the markup fails to parse.
    try
    {
      // Parsing of the new string starts at offset 0.
      parser().setSPos(0L);
      parser().nextChar();
      parseInnerXMLFromStream(SBXMLCore.LoadAllData);
    }
    finally
    {
      super.fOwnerDocument.fEnc = OldCodec;
      parser().fDocEnc = OldCodec;
      Object[] StrCodecRef = new Object[1];
      StrCodecRef[0] = StrCodec;
      SBUtils.freeAndNil(StrCodecRef);
      StrCodec = (TElXMLStringCodec)StrCodecRef[0];
      // The old position is restored only when there was an old codec to go back to.
      if (OldCodec != null)
      {
        parser().setSPos(p);
        parser().nextChar();
      }
      // A parser created just for this call is freed, and the document's slot receives the nulled
      // reference.
      if (IsParserCreated)
      {
        Object[] parserRef = new Object[1];
        parserRef[0] = super.fOwnerDocument.fParser;
        SBUtils.freeAndNil(parserRef);
        TElXMLParser parser = (TElXMLParser)parserRef[0];
        super.fOwnerDocument.fParser = parser;
      }
    }
  }

  public final String getTextContent()
  {
    String result = "";
    // With an empty separator, text from nested elements is joined directly to the surrounding
    // text.
    result = innerText("");
    return result;
  }

  public final void setTextContent(String Value)
  {
    // Children are removed from the end until none remain, and then Value is added as text through
    // SBXMLUtils.
    while (!(fLastChild == null))
    {
      removeChild(fLastChild);
    }
    SBXMLUtils.addTextToXMLElement(Value, this);
  }

  /**
   * Frees the child list if it was built and frees the attribute map, releases the name strings,
   * and calls the base Destroy last.
   */
  public void Destroy()
  {
    Object[] fChildNodesRef;
    if (fChildNodes != null)
    {
      fChildNodesRef = new Object[1];
      fChildNodesRef[0] = fChildNodes;
      SBUtils.freeAndNil(fChildNodesRef);
      fChildNodes = (TElXMLDOMNodeList)fChildNodesRef[0];
    }
    Object[] fAttributesRef = new Object[1];
    fAttributesRef[0] = fAttributes;
    SBUtils.freeAndNil(fAttributesRef);
    fAttributes = (TElXMLDOMNamedNodeMap)fAttributesRef[0];
    String[] fNamespaceURIRef_0 = new String[1];
    system.fpc_initialize_array_unicodestring(fNamespaceURIRef_0, 0);
    fNamespaceURIRef_0[0] = fNamespaceURI;
    SBUtils.releaseString(fNamespaceURIRef_0);
    fNamespaceURI = fNamespaceURIRef_0[0];
    String[] fPrefixRef_0 = new String[1];
    system.fpc_initialize_array_unicodestring(fPrefixRef_0, 0);
    fPrefixRef_0[0] = fPrefix;
    SBUtils.releaseString(fPrefixRef_0);
    fPrefix = fPrefixRef_0[0];
    String[] fNodeNameRef_0 = new String[1];
    system.fpc_initialize_array_unicodestring(fNodeNameRef_0, 0);
    fNodeNameRef_0[0] = fNodeName;
    SBUtils.releaseString(fNodeNameRef_0);
    fNodeName = fNodeNameRef_0[0];
    super.Destroy();
  }

  /**
   * Copies the prefix, URI and local name into a new element owned by aCloneOwner, and deep-clones
   * each non-null attribute into the new map, pointing each clone's fAttrOwner at that map.
   * Children are copied only when Deep is true, through cloneChildren. The fExclCanon and
   * fDisablePrefixUpdate flags are not copied, so they start false on the clone.
   */
  public TElXMLDOMNode cloneNode(boolean Deep, TElXMLDOMDocument aCloneOwner)
  {
    Object d = null;
    int idx = 0;
    TElXMLDOMNode attr = null;
    TElXMLDOMNode result = new TElXMLDOMElement(aCloneOwner);
    ((TElXMLDOMElement)result).fPrefix = fPrefix;
    ((TElXMLDOMElement)result).fNamespaceURI = fNamespaceURI;
    ((TElXMLDOMElement)result).fNodeName = fNodeName;
    int last_0 = ((ArrayList)fAttributes).getCount() - 1;
    idx = 0;
    if (last_0 >= idx)
    {
      final int last = last_0;
      idx--;
      do
      {
        idx++;
        attr = fAttributes.getItem_2(idx);
        if (attr != null)
        {
          ((ArrayList)((TElXMLDOMElement)result).fAttributes).add(attr.cloneNode(true, aCloneOwner));
          ((TElXMLDOMAttr)((TElXMLDOMElement)result).fAttributes.getItem_2(idx)).fAttrOwner = ((TElXMLDOMElement)result).fAttributes;
        }
      }
      while (!(last <= idx));
    }
    if (Deep)
    {
      cloneChildren(result, aCloneOwner);
    }
    return result;
  }

  /**
   * Removes and frees the first attribute whose node name equals aName, then decrements
   * fRelativeIndex for every later attribute so each again matches its position. For example,
   * removing index 1 of three moves the old index 2 to 1. A name that is not found changes
   * nothing.
   */
  public final void removeAttribute(String aName)
  {
    int idx = 0;
    int shiftIdx = 0;
    int last_0 = ((ArrayList)fAttributes).getCount() - 1;
    idx = 0;
    if (last_0 >= idx)
    {
      final int last = last_0;
      idx--;
      do
      {
        idx++;
        if (system.fpc_unicodestr_compare_equal(fAttributes.getItem_2(idx).getNodeName(), aName) == 0)
        {
          ((TObject)fAttributes.getItem_2(idx)).Free();
          ((ArrayList)fAttributes).removeAt(idx);
          int last_1 = ((ArrayList)fAttributes).getCount() - 1;
          shiftIdx = idx;
          if (last_1 >= shiftIdx)
          {
            final int last2 = last_1;
            shiftIdx--;
            do
            {
              shiftIdx++;
              fAttributes.getItem_2(shiftIdx).fRelativeIndex--;
            }
            while (!(last2 <= shiftIdx));
          }
          break;
        }
      }
      while (!(last <= idx));
    }
  }

  /**
   * Compares each attribute's getNodeName with aName. The first match wins, and null is returned
   * when there is none.
   */
  public final TElXMLDOMAttr getAttributeNode(String aName)
  {
    TElXMLDOMAttr result = null;
    int idx = 0;
    result = null;
    int last_0 = ((ArrayList)fAttributes).getCount() - 1;
    idx = 0;
    if (last_0 >= idx)
    {
      final int last = last_0;
      idx--;
      do
      {
        idx++;
        if (system.fpc_unicodestr_compare_equal(fAttributes.getItem_2(idx).getNodeName(), aName) == 0)
        {
          result = (TElXMLDOMAttr)fAttributes.getItem_2(idx);
          break;
        }
      }
      while (!(last <= idx));
    }
    return result;
  }

  /**
   * Replaces an attribute with the same node name in place and returns the old one, detached with
   * index 0 and no owner; the new one takes over its index. Without a match, the new attribute is
   * appended at index count and null is returned. The old attribute is not freed here, and
   * updatePrefix is not run.
   */
  public final TElXMLDOMAttr setAttributeNode(TElXMLDOMAttr aNewAttr)
  {
    TElXMLDOMAttr result = null;
    int idx = 0;
    int last_0 = ((ArrayList)fAttributes).getCount() - 1;
    idx = 0;
    if (last_0 >= idx)
    {
      final int last = last_0;
      idx--;
      do
      {
        idx++;
        if (system.fpc_unicodestr_compare_equal(fAttributes.getItem_2(idx).getNodeName(), aNewAttr.getNodeName()) == 0)
        {
          result = (TElXMLDOMAttr)fAttributes.getItem_2(idx);
          fAttributes.setItem(idx, aNewAttr);
          aNewAttr.fRelativeIndex = idx; aNewAttr.fAttrOwner = fAttributes;
          result.fRelativeIndex = 0; result.fAttrOwner = null;
          return result;
        }
      }
      while (!(last <= idx));
    }
    aNewAttr.fRelativeIndex = ((ArrayList)fAttributes).getCount();
    ((ArrayList)fAttributes).add(aNewAttr); aNewAttr.fAttrOwner = fAttributes;
    result = null;
    return result;
  }

  /**
   * Finds the attribute by identity, not by name. It is removed, the indexes after it are shifted
   * down, its own index is reset to 0, and it is returned without being freed. Returns null when
   * the attribute is not on this element.
   */
  public final TElXMLDOMAttr removeAttributeNode(TElXMLDOMAttr aOldAttr)
  {
    TElXMLDOMAttr result = null;
    int idx = 0;
    int shiftIdx = 0;
    TElXMLDOMNode Node = null;
    result = null;
    int last_0 = ((ArrayList)fAttributes).getCount() - 1;
    idx = 0;
    if (last_0 >= idx)
    {
      final int last = last_0;
      idx--;
      do
      {
        idx++;
        Node = fAttributes.getItem_2(idx);
        if (aOldAttr == Node)
        {
          ((ArrayList)fAttributes).removeAt(idx);
          result = (TElXMLDOMAttr)Node;
          int last_1 = ((ArrayList)fAttributes).getCount() - 1;
          shiftIdx = idx;
          if (last_1 >= shiftIdx)
          {
            final int last2 = last_1;
            shiftIdx--;
            do
            {
              shiftIdx++;
              fAttributes.getItem_2(shiftIdx).fRelativeIndex--;
            }
            while (!(last2 <= shiftIdx));
          }
          result.fRelativeIndex = 0;
          return result;
        }
      }
      while (!(last <= idx));
    }
    return result;
  }

  public final TElXMLDOMNodeList getElementsByTagName(String aName)
  {
    Object d = null;
    // A new list is built on every call, over this element with aName as the pattern; unlike
    // getChildNodes, it is not cached.
    TElXMLDOMNodeList result = new TElXMLDOMNodeList(this, aName, false);
    return result;
  }

  public boolean hasAttributes()
  {
    boolean result = false;
    if (!(((ArrayList)fAttributes).getCount() > 0))
    {
      result = false;
    }
    else
    {
      result = true;
    }
    return result;
  }

  public String getOuterXMLCanonical(short aMethod)
  {
    String result = "";
    // Uses the parent node as the reference node.
    result = getOuterXMLCanonical(aMethod, getParentNode());
    return result;
  }

  public String getOuterXMLCanonical(short aMethod, String InclNSPrefixList)
  {
    String result = "";
    // Uses the parent node as the reference node for the prefix-list overload.
    result = getOuterXMLCanonical(aMethod, InclNSPrefixList, getParentNode());
    return result;
  }

  /**
   * Serializes this element to a string. Methods 3 and 4 go to the prefix-list overload with an
   * empty list. For other methods, a parser and string codec are attached and missing declarations
   * are added to this subtree unless fExclCanon is set. Then, for methods other than 0 and 5
   * without fExclCanon, a deep clone receives the declarations and the xml:base, xml:lang and
   * xml:space values found up the reference chain, and is written and freed. Otherwise the element
   * itself is written.
   */
  public final String getOuterXMLCanonical(short aMethod, TElXMLDOMNode ReferenceNode)
  {
    EmptyVars nestedVars = new EmptyVars();
    String result = "";
    String XmlBase = "";
    String XmlLang = "";
    String XmlSpace = "";
    String s = "";
    Object d = null;
    TElXMLDOMNode TmpNode = null;
    TElXMLDOMElement e = null;
    TElXMLDOMElement Root = null;
    TElXMLDOMAttr Attr = null;
    ArrayList da = null;
    int idx = 0;
    TElXMLStringCodec StrCodec = null;
    if ((aMethod == 3) || (aMethod == 4))
    {
      // The called overload uses the parent as its reference node.
      result = getOuterXMLCanonical(aMethod, "");
    }
    else
    {
      if (ReferenceNode == null)
      {
        ReferenceNode = getParentNode();
      }
      if (super.fOwnerDocument.fParser == null)
      {
        TElXMLParser parser = new TElXMLParser(getOwnerDocument(), false, "", true);
        super.fOwnerDocument.fParser = parser;
      }
      StrCodec = new TElXMLStringCodec();
      super.fOwnerDocument.fParser.fOEnc = StrCodec;
      if (!fExclCanon)
      {
        // This acts on the live tree, not on a copy: declarations are added to this element and
        // all of its element descendants.
        setAbsentNS(nestedVars, this, true);
      }
      if (!(((aMethod == 0) || (aMethod == 5)) || fExclCanon))
      {
        // The clone is taken after setAbsentNS, so it already carries those declarations. Prefix
        // updates are held off while ancestor values are copied in.
        Root = (TElXMLDOMElement)cloneNode(true);
        Root.fDisablePrefixUpdate = true;
        XmlBase = "";
        XmlLang = "";
        XmlSpace = "";
        try
        {
          // Walks from ReferenceNode up through its element ancestors. For each of xml:base,
          // xml:lang and xml:space, the nearest value wins, because a later one is taken only
          // while the variable is still empty.
          TmpNode = ReferenceNode;
          do
          {
            if (!(TmpNode != null && TmpNode.getNodeType() == SBXMLCore.ntElement))
            {
              break;
            }
            e = (TElXMLDOMElement)TmpNode;
            // With ProcessChilds false, this adds declarations only to that ancestor itself, in
            // the live tree.
            setAbsentNS(nestedVars, e, false);
            int last_0 = ((ArrayList)e.fAttributes).getCount() - 1;
            idx = 0;
            if (last_0 >= idx)
            {
              final int last = last_0;
              idx--;
              do
              {
                idx++;
                Attr = (TElXMLDOMAttr)e.fAttributes.getItem_2(idx);
                // An ancestor's declaration is copied onto the clone unless the clone already has
                // an attribute of that name, so nearer declarations win. Other attributes are only
                // examined for the xml prefix.
                if (system.fpc_unicodestr_compare_equal(Attr.getPrefix(), "xmlns") != 0 || Root.getAttributeNode(Attr.getNodeName()) != null)
                {
                  if (system.fpc_unicodestr_compare_equal(Attr.getPrefix(), "xml") == 0)
                  {
                    if (system.fpc_unicodestr_compare_equal(Attr.getLocalName(), "base") == 0)
                    {
                      if ((XmlBase == null ? 0 : XmlBase.length()) == 0)
                      {
                        XmlBase = Attr.getNodeValue();
                      }
                    }
                    if (system.fpc_unicodestr_compare_equal(Attr.getLocalName(), "lang") == 0)
                    {
                      if ((XmlLang == null ? 0 : XmlLang.length()) == 0)
                      {
                        XmlLang = Attr.getNodeValue();
                      }
                    }
                    if (system.fpc_unicodestr_compare_equal(Attr.getLocalName(), "space") == 0)
                    {
                      if ((XmlSpace == null ? 0 : XmlSpace.length()) == 0)
                      {
                        XmlSpace = Attr.getNodeValue();
                      }
                    }
                  }
                }
                else
                {
                  Root.setAttributeNS("", Attr.getNodeName(), Attr.getNodeValue());
                }
              }
              while (!(last <= idx));
            }
            // Document-type defaults act like attributes of each ancestor that lacks them: xmlns
            // ones are copied onto the clone, and xml ones feed the three inherited values.
            if (super.fOwnerDocument.getDocumentType() != null)
            {
              da = super.fOwnerDocument.getDocumentType().fDefAttrs;
              int last_1 = da.getCount() - 1;
              idx = 0;
              if (last_1 >= idx)
              {
                final int last = last_1;
                idx--;
                do
                {
                  idx++;
                  if (system.fpc_unicodestr_compare_equal(e.getNodeName(), ((tDefAttrData)da.getItem(idx)).s1) == 0)
                  {
                    if (!e.hasAttribute(((tDefAttrData)da.getItem(idx)).s2))
                    {
                      if (!Root.hasAttribute(((tDefAttrData)da.getItem(idx)).s2))
                      {
                        s = SBXMLCore.xmlGetPrefix(((tDefAttrData)da.getItem(idx)).s2);
                        if (system.fpc_unicodestr_compare_equal(s, "xmlns") != 0)
                        {
                          if (system.fpc_unicodestr_compare_equal(s, "xml") == 0)
                          {
                            s = SBXMLCore.xmlGetLocalName(((tDefAttrData)da.getItem(idx)).s2);
                            if (system.fpc_unicodestr_compare_equal(s, "base") == 0)
                            {
                              if ((XmlBase == null ? 0 : XmlBase.length()) == 0)
                              {
                                XmlBase = ((tDefAttrData)da.getItem(idx)).s3;
                              }
                            }
                            if (system.fpc_unicodestr_compare_equal(s, "lang") == 0)
                            {
                              if ((XmlLang == null ? 0 : XmlLang.length()) == 0)
                              {
                                XmlLang = ((tDefAttrData)da.getItem(idx)).s3;
                              }
                            }
                            if (system.fpc_unicodestr_compare_equal(s, "space") == 0)
                            {
                              if ((XmlSpace == null ? 0 : XmlSpace.length()) == 0)
                              {
                                XmlSpace = ((tDefAttrData)da.getItem(idx)).s3;
                              }
                            }
                          }
                        }
                        else
                        {
                          Root.setAttributeNS("", ((tDefAttrData)da.getItem(idx)).s2, ((tDefAttrData)da.getItem(idx)).s3);
                        }
                      }
                    }
                  }
                }
                while (!(last <= idx));
              }
            }
            TmpNode = TmpNode.getParentNode();
          }
          while (true);
          // Each value found is set on the clone only if the clone lacks it; ProcessChilds false
          // keeps the values off the descendants.
          if (!((XmlBase == null ? 0 : XmlBase.length()) <= 0))
          {
            setSimpleInheritableAttributes(nestedVars, Root, false, "xml:base", XmlBase);
          }
          if (!((XmlLang == null ? 0 : XmlLang.length()) <= 0))
          {
            setSimpleInheritableAttributes(nestedVars, Root, false, "xml:lang", XmlLang);
          }
          if (!((XmlSpace == null ? 0 : XmlSpace.length()) <= 0))
          {
            setSimpleInheritableAttributes(nestedVars, Root, false, "xml:space", XmlSpace);
          }
        }
        finally
        {
          String[] XmlBaseRef_0 = new String[1];
          system.fpc_initialize_array_unicodestring(XmlBaseRef_0, 0);
          XmlBaseRef_0[0] = XmlBase;
          SBUtils.releaseString(XmlBaseRef_0);
          XmlBase = XmlBaseRef_0[0];
          String[] XmlLangRef_0 = new String[1];
          system.fpc_initialize_array_unicodestring(XmlLangRef_0, 0);
          XmlLangRef_0[0] = XmlLang;
          SBUtils.releaseString(XmlLangRef_0);
          XmlLang = XmlLangRef_0[0];
          String[] XmlSpaceRef_0 = new String[1];
          system.fpc_initialize_array_unicodestring(XmlSpaceRef_0, 0);
          XmlSpaceRef_0[0] = XmlSpace;
          SBUtils.releaseString(XmlSpaceRef_0);
          XmlSpace = XmlSpaceRef_0[0];
          String[] sRef_0 = new String[1];
          system.fpc_initialize_array_unicodestring(sRef_0, 0);
          sRef_0[0] = s;
          SBUtils.releaseString(sRef_0);
          s = sRef_0[0];
        }
        // A second pass over the whole clone declares anything that the copied attributes leave
        // unresolved, and then prefixes are re-derived for the whole clone.
        setAbsentNS(nestedVars, Root, true);
        Root.fDisablePrefixUpdate = false;
        Root.updatePrefix(true);
        TmpNode = null;
        // When the reference is the document, comment and processing-instruction siblings before
        // the document element are written first, and those after it are written once the clone is
        // done. Other node kinds in those ranges are skipped.
        if (ReferenceNode != null && ReferenceNode.getNodeType() == SBXMLCore.ntDocument)
        {
          TmpNode = ReferenceNode.getFirstChild();
          do
          {
            if (!(TmpNode != null && TmpNode.getNodeType() != SBXMLCore.ntElement))
              break;
            if (TmpNode.getNodeType() != SBXMLCore.ntComment)
            {
              if (TmpNode.getNodeType() == SBXMLCore.ntProcessingInstruction)
              {
                TmpNode.internalSaveToStream(aMethod);
              }
            }
            else
            {
              TmpNode.internalSaveToStream(aMethod);
            }
            TmpNode = TmpNode.getNextSibling();
          }
          while (true);
          if (TmpNode.getNodeType() == SBXMLCore.ntElement)
          {
            TmpNode = TmpNode.getNextSibling();
          }
        }
        Root.internalSaveToStream(aMethod);
        // The clone is freed before the trailing siblings are written, because those nodes come
        // from the document and not from the clone.
        Object[] RootRef = new Object[1];
        RootRef[0] = Root;
        SBUtils.freeAndNil(RootRef);
        Root = (TElXMLDOMElement)RootRef[0];
        do
        {
          if (TmpNode == null)
            break;
          if (TmpNode.getNodeType() != SBXMLCore.ntComment)
          {
            if (TmpNode.getNodeType() == SBXMLCore.ntProcessingInstruction)
            {
              TmpNode.internalSaveToStream(aMethod);
            }
          }
          else
          {
            TmpNode.internalSaveToStream(aMethod);
          }
          TmpNode = TmpNode.getNextSibling();
        }
        while (true);
      }
      else
      {
        // Path for methods 0 and 5, or whenever fExclCanon is set: the element is written as it
        // is. Document-level siblings are added only when fExclCanon is set and the reference is
        // the document.
        TmpNode = null;
        if (fExclCanon && ReferenceNode != null && ReferenceNode.getNodeType() == SBXMLCore.ntDocument)
        {
          TmpNode = ReferenceNode.getFirstChild();
          do
          {
            if (!(TmpNode != null && TmpNode.getNodeType() != SBXMLCore.ntElement))
              break;
            if (TmpNode.getNodeType() != SBXMLCore.ntComment)
            {
              if (TmpNode.getNodeType() == SBXMLCore.ntProcessingInstruction)
              {
                TmpNode.internalSaveToStream(aMethod);
              }
            }
            else
            {
              TmpNode.internalSaveToStream(aMethod);
            }
            TmpNode = TmpNode.getNextSibling();
          }
          while (true);
          if (TmpNode.getNodeType() == SBXMLCore.ntElement)
          {
            TmpNode = TmpNode.getNextSibling();
          }
        }
        internalSaveToStream(aMethod);
        if (fExclCanon)
        {
          do
          {
            if (TmpNode == null)
              break;
            if (TmpNode.getNodeType() != SBXMLCore.ntComment)
            {
              if (TmpNode.getNodeType() == SBXMLCore.ntProcessingInstruction)
              {
                TmpNode.internalSaveToStream(aMethod);
              }
            }
            else
            {
              TmpNode.internalSaveToStream(aMethod);
            }
            TmpNode = TmpNode.getNextSibling();
          }
          while (true);
        }
      }
      // The output is taken from the codec, and the parser's output codec is cleared before that
      // codec is freed.
      result = StrCodec.getData();
      super.fOwnerDocument.fParser.fOEnc = null;
      Object[] StrCodecRef = new Object[1];
      StrCodecRef[0] = StrCodec;
      SBUtils.freeAndNil(StrCodecRef);
      StrCodec = (TElXMLStringCodec)StrCodecRef[0];
    }
    return result;
  }

  /**
   * Adds xmlns: declarations to Element wherever its own namespace, or a prefixed attribute's
   * namespace, is not what the prefix resolves to in scope; a prefix the element already declares
   * is skipped. With ProcessChilds it recurses into element children after the parent is done, so
   * each child sees its parent's new declarations. Each declaration goes through setAttributeNS
   * and therefore runs updatePrefix unless that is disabled.
   */
  public static final void setAbsentNS(EmptyVars parentFp, TElXMLDOMElement Element, boolean ProcessChilds)
  {
    String s = "";
    TElXMLDOMNode Node = null;
    int idx = 0;
    if (system.fpc_unicodestr_compare_equal(Element.getCurrentNSURI(Element.getPrefix()), Element.getNamespaceURI()) != 0)
    {
      String nsName = "";
      String[] nsNameRef_0 = new String[1];
      system.fpc_initialize_array_unicodestring(nsNameRef_0, 0);
      nsNameRef_0[0] = nsName;
      system.fpc_unicodestr_concat(nsNameRef_0, "xmlns:", Element.getPrefix());
      Element.setAttributeNS("", nsNameRef_0[0], Element.getNamespaceURI());
    }
    try
    {
      int last_0 = ((ArrayList)Element.fAttributes).getCount() - 1;
      idx = 0;
      if (last_0 >= idx)
      {
        final int last = last_0;
        idx--;
        do
        {
          idx++;
          s = Element.getAttributes().getItem_2(idx).getPrefix();
          if ((s == null ? 0 : s.length()) > 0)
          {
            if (system.fpc_unicodestr_compare_equal(s, "xmlns") != 0)
            {
              if (system.fpc_unicodestr_compare_equal(Element.getCurrentNSURI(s), Element.getAttributes().getItem_2(idx).getNamespaceURI()) != 0)
              {
                String nsName = "";
                String[] nsNameRef = new String[1];
                system.fpc_initialize_array_unicodestring(nsNameRef, 0);
                nsNameRef[0] = nsName;
                system.fpc_unicodestr_concat(nsNameRef, "xmlns:", s);
                if (!Element.hasAttribute(nsNameRef[0]))
                {
                  String nsName2 = "";
                  String[] nsNameRef_1 = new String[1];
                  system.fpc_initialize_array_unicodestring(nsNameRef_1, 0);
                  nsNameRef_1[0] = nsName2;
                  system.fpc_unicodestr_concat(nsNameRef_1, "xmlns:", s);
                  Element.setAttributeNS("", nsNameRef_1[0], Element.getAttributes().getItem_2(idx).getNamespaceURI());
                }
              }
            }
          }
        }
        while (!(last <= idx));
      }
    }
    finally
    {
      String[] sRef_0 = new String[1];
      system.fpc_initialize_array_unicodestring(sRef_0, 0);
      sRef_0[0] = s;
      SBUtils.releaseString(sRef_0);
      s = sRef_0[0];
    }
    if (ProcessChilds)
    {
      Node = Element.getFirstChild();
      do
      {
        if (Node == null)
        {
          break;
        }
        if (Node.getNodeType() == SBXMLCore.ntElement)
        {
          setAbsentNS(parentFp, (TElXMLDOMElement)Node, ProcessChilds);
        }
        Node = Node.getNextSibling();
      }
      while (true);
    }
  }

  /**
   * Sets FQName to Value on Element unless an attribute with that exact name already exists, and
   * with ProcessChilds applies the same rule to every element descendant. For example, if
   * "xml:lang" is already present, that element keeps its own value.
   */
  public static final void setSimpleInheritableAttributes(EmptyVars parentFp, TElXMLDOMElement Element, boolean ProcessChilds, String FQName, String Value)
  {
    TElXMLDOMNode Node = null;
    if (Element.getAttributeNode(FQName) == null)
    {
      Element.setAttributeNS("", FQName, Value);
    }
    if (ProcessChilds)
    {
      Node = Element.getFirstChild();
      do
      {
        if (Node == null)
        {
          break;
        }
        if (Node.getNodeType() == SBXMLCore.ntElement)
        {
          setSimpleInheritableAttributes(parentFp, (TElXMLDOMElement)Node, ProcessChilds, FQName, Value);
        }
        Node = Node.getNextSibling();
      }
      while (true);
    }
  }

  /**
   * For methods 3 and 4, parses InclNSPrefixList, a space-separated list of prefixes, into
   * nestedVars.Prefixes and deep-clones this element. It then removes declarations of unlisted
   * prefixes, declares listed prefixes from the reference element where the clone lacks them,
   * marks the clone through setNS, and writes it with method 1 or 2. Other methods go to the
   * two-argument overload.
   */
  public final String getOuterXMLCanonical(short aMethod, String InclNSPrefixList, TElXMLDOMNode ReferenceNode)
  {
    PrefixVars nestedVars = new PrefixVars();
    String result = "";
    String[] hiddenPrefixes = new String[0];
    system.fpc_initialize_array_unicodestring(hiddenPrefixes, 0);
    nestedVars.hiddenPrefixes = hiddenPrefixes;
    String s = "";
    String t = "";
    TElXMLDOMElement Root = null;
    int idx = 0;
    int n = 0;
    boolean Found = false;
    if ((aMethod == 3) || (aMethod == 4))
    {
      if (ReferenceNode == null)
      {
        ReferenceNode = getParentNode();
      }
      try
      {
        if ((InclNSPrefixList == null ? 0 : InclNSPrefixList.length()) != 0)
        {
          s = SBStrUtils.stringTrim(InclNSPrefixList);
        }
        else
        {
          s = "";
        }
        // The array size is one more than the number of spaces, which is an upper bound;
        // duplicates are dropped during the split and the array is shrunk to the real count at the
        // end. For example, "a  b a" has three spaces and gets four slots, but the repeated "a" is
        // skipped, leaving two.
        if ((s == null ? 0 : s.length()) <= 0)
        {
          n = 0;
        }
        else
        {
          n = 1;
          int last_0 = (s == null ? 0 : s.length());
          idx = 1;
          if (last_0 >= idx)
          {
            final int last = last_0;
            idx--;
            do
            {
              idx++;
              if (s.charAt(idx - 1) == ' ')
              {
                n++;
              }
            }
            while (!(last <= idx));
          }
        }
        String[] newPrefixes = new String[n];
        system.fpc_initialize_array_unicodestring(newPrefixes, 0);
        nestedVars.Prefixes = (String[]) system.fpc_setlength_dynarr_generic(nestedVars.Prefixes, newPrefixes, false, true);
        if ((s == null ? 0 : s.length()) > 0)
        {
          n = 0;
          // The split runs on the untrimmed list; every piece is trimmed, and empty pieces are not
          // stored.
          s = InclNSPrefixList;
          do
          {
            if (!((s == null ? 0 : s.length()) <= 0))
            {
              idx = 1;
              do
              {
                if (((s == null ? 0 : s.length()) < idx) || (s.charAt(idx - 1) == ' '))
                {
                  t = SBStrUtils.stringTrim(SBStrUtils.stringSubstring(s, 1, idx - 1));
                  s = SBStrUtils.stringTrim(SBStrUtils.stringSubstring(s, idx + 1));
                  if ((t == null ? 0 : t.length()) != 0)
                  {
                    // "#default" is stored as the empty prefix.
                    if (system.fpc_unicodestr_compare_equal(t, "#default") == 0)
                    {
                      t = "";
                    }
                    Found = false;
                    int last_1 = n - 1;
                    idx = 0;
                    if (last_1 >= idx)
                    {
                      final int last = last_1;
                      idx--;
                      do
                      {
                        idx++;
                        if (system.fpc_unicodestr_compare_equal(nestedVars.Prefixes[idx], t) == 0)
                        {
                          Found = true;
                          break;
                        }
                      }
                      while (!(last <= idx));
                    }
                    if (!Found)
                    {
                      nestedVars.Prefixes[n] = t;
                      n++;
                    }
                  }
                  break;
                }
                else
                {
                  idx++;
                }
              }
              while (true);
            }
            else
            {
              String[] trimmedPrefixes = new String[n];
              system.fpc_initialize_array_unicodestring(trimmedPrefixes, 0);
              nestedVars.Prefixes = (String[]) system.fpc_setlength_dynarr_generic(nestedVars.Prefixes, trimmedPrefixes, false, true);
              break;
            }
          }
          while (true);
        }
        Root = (TElXMLDOMElement)cloneNode(true);
        // removeNS removes declarations of unlisted prefixes from the whole clone before the
        // reference chain is consulted.
        removeNS(nestedVars, Root);
        // For each listed prefix that is unresolved on the clone: with an empty prefix, an
        // attribute named "xmlns:" is removed if present; otherwise the reference element's
        // binding, when non-empty, is declared on the clone.
        if (ReferenceNode != null && ReferenceNode.getNodeType() == SBXMLCore.ntElement)
        {
          int last_2 = (nestedVars.Prefixes != null ? nestedVars.Prefixes.length : 0) - 1;
          idx = 0;
          if (last_2 >= idx)
          {
            final int last = last_2;
            idx--;
            do
            {
              idx++;
              String currentNSURI = Root.getCurrentNSURI(nestedVars.Prefixes[idx]);
              if ((currentNSURI == null ? 0 : currentNSURI.length()) == 0)
              {
                if ((nestedVars.Prefixes[idx] == null ? 0 : nestedVars.Prefixes[idx].length()) == 0)
                {
                  String s3 = "";
                  String[] s3Ref_0 = new String[1];
                  system.fpc_initialize_array_unicodestring(s3Ref_0, 0);
                  s3Ref_0[0] = s3;
                  system.fpc_unicodestr_concat(s3Ref_0, "xmlns:", nestedVars.Prefixes[idx]);
                  if (Root.getAttributeNode(s3Ref_0[0]) != null)
                  {
                    String s3_1 = "";
                    String[] s3Ref_1 = new String[1];
                    system.fpc_initialize_array_unicodestring(s3Ref_1, 0);
                    s3Ref_1[0] = s3_1;
                    system.fpc_unicodestr_concat(s3Ref_1, "xmlns:", nestedVars.Prefixes[idx]);
                    Root.removeAttribute(s3Ref_1[0]);
                    continue;
                  }
                }
                s = ((TElXMLDOMElement)ReferenceNode).getCurrentNSURI(nestedVars.Prefixes[idx]);
                if ((s == null ? 0 : s.length()) > 0)
                {
                  String s3 = "";
                  String[] s3Ref_0 = new String[1];
                  system.fpc_initialize_array_unicodestring(s3Ref_0, 0);
                  s3Ref_0[0] = s3;
                  system.fpc_unicodestr_concat(s3Ref_0, "xmlns:", nestedVars.Prefixes[idx]);
                  Root.setAttributeNS("", s3Ref_0[0], s);
                }
              }
            }
            while (!(last <= idx));
          }
        }
        // setNS sets fExclCanon on every element of the clone. That stops declarations from being
        // added automatically, and makes the call below write the clone itself.
        setNS(nestedVars, Root);
        try
        {
          // Method 3 is written as 1 and method 4 as 2, and the clone is freed even if writing
          // raises an error.
          if (aMethod == 3)
          {
            result = Root.getOuterXMLCanonical((short)1, ReferenceNode);
          }
          else
          {
            result = Root.getOuterXMLCanonical((short)2, ReferenceNode);
          }
        }
        finally
        {
          Object[] RootRef = new Object[1];
          RootRef[0] = Root;
          SBUtils.freeAndNil(RootRef);
          Root = (TElXMLDOMElement)RootRef[0];
        }
      }
      finally
      {
        String[][] PrefixesRef_0 = new String[1][];
        system.fpc_initialize_array_dynarr(PrefixesRef_0, 0);
        PrefixesRef_0[0] = nestedVars.Prefixes;
        SBUtils.releaseArray(PrefixesRef_0);
        nestedVars.Prefixes = PrefixesRef_0[0];
        String[] sRef_0 = new String[1];
        system.fpc_initialize_array_unicodestring(sRef_0, 0);
        sRef_0[0] = s;
        SBUtils.releaseString(sRef_0);
        s = sRef_0[0];
        String[] tRef_0 = new String[1];
        system.fpc_initialize_array_unicodestring(tRef_0, 0);
        tRef_0[0] = t;
        SBUtils.releaseString(tRef_0);
        t = tRef_0[0];
      }
    }
    else
    {
      result = getOuterXMLCanonical(aMethod, ReferenceNode);
    }
    return result;
  }

  /**
   * Walks the attributes from last to first, so removals do not shift entries still to be visited.
   * Every xmlns-prefixed declaration whose declared name is not in Prefixes is removed and freed
   * through removeAttribute. Then the method recurses into element children.
   */
  public static final void removeNS(PrefixVars parentFp, TElXMLDOMElement Element)
  {
    String s = "";
    TElXMLDOMNode Node = null;
    Object d = null;
    int idx = 0;
    int j = 0;
    boolean Found = false;
    try
    {
      idx = ((ArrayList)Element.getAttributes()).getCount() - 1;
      if (idx >= 0)
      {
        final int last = 0;
        idx++;
        do
        {
          idx--;
          if (system.fpc_unicodestr_compare_equal(Element.getAttributes().getItem_2(idx).getPrefix(), "xmlns") == 0)
          {
            Found = false;
            s = Element.getAttributes().getItem_2(idx).getLocalName();
            int last_0 = (parentFp.Prefixes != null ? parentFp.Prefixes.length : 0) - 1;
            j = 0;
            if (last_0 >= j)
            {
              final int last2 = last_0;
              j--;
              do
              {
                j++;
                if (system.fpc_unicodestr_compare_equal(parentFp.Prefixes[j], s) == 0)
                {
                  Found = true;
                  break;
                }
              }
              while (!(last2 <= j));
            }
            if (!Found)
            {
              Node = Element.getAttributes().getItem_2(idx);
              Element.removeAttribute(Node.getNodeName());
            }
          }
        }
        while (!(last >= idx));
      }
    }
    finally
    {
      String[] sRef_0 = new String[1];
      system.fpc_initialize_array_unicodestring(sRef_0, 0);
      sRef_0[0] = s;
      SBUtils.releaseString(sRef_0);
      s = sRef_0[0];
    }
    Node = Element.getFirstChild();
    do
    {
      if (Node == null)
      {
        break;
      }
      if (Node.getNodeType() == SBXMLCore.ntElement)
      {
        removeNS(parentFp, (TElXMLDOMElement)Node);
      }
      Node = Node.getNextSibling();
    }
    while (true);
  }

  /**
   * Sets fExclCanon on the element. It declares the element's or an attribute's namespace only
   * when that prefix is unresolved and not in Prefixes, since listed prefixes are already handled
   * by the caller from the reference node. Prefix updates are re-enabled before the method
   * recurses into the children.
   */
  public static final void setNS(PrefixVars parentFp, TElXMLDOMElement Element)
  {
    String s = "";
    TElXMLDOMNode Node = null;
    Object d = null;
    int idx = 0;
    int j = 0;
    boolean Found = false;
    Element.fExclCanon = true;
    // Held off so that the setAttributeNS calls below leave existing prefixes untouched.
    Element.fDisablePrefixUpdate = true;
    try
    {
      if (system.fpc_unicodestr_compare_equal(Element.getCurrentNSURI(Element.getPrefix()), Element.getNamespaceURI()) != 0)
      {
        Found = false;
        s = Element.getPrefix();
        int last_0 = (parentFp.Prefixes != null ? parentFp.Prefixes.length : 0) - 1;
        j = 0;
        if (last_0 >= j)
        {
          final int last = last_0;
          j--;
          do
          {
            j++;
            if (system.fpc_unicodestr_compare_equal(parentFp.Prefixes[j], s) == 0)
            {
              Found = true;
              break;
            }
          }
          while (!(last <= j));
        }
        if (!Found)
        {
          String nsName = "";
          String[] nsNameRef_0 = new String[1];
          system.fpc_initialize_array_unicodestring(nsNameRef_0, 0);
          nsNameRef_0[0] = nsName;
          system.fpc_unicodestr_concat(nsNameRef_0, "xmlns:", s);
          Element.setAttributeNS("", nsNameRef_0[0], Element.getNamespaceURI());
        }
      }
      int last_1 = ((ArrayList)Element.getAttributes()).getCount() - 1;
      idx = 0;
      if (last_1 >= idx)
      {
        final int last = last_1;
        idx--;
        do
        {
          idx++;
          s = Element.getAttributes().getItem_2(idx).getPrefix();
          if ((s == null ? 0 : s.length()) > 0)
          {
            if (system.fpc_unicodestr_compare_equal(s, "xmlns") != 0)
            {
              if (system.fpc_unicodestr_compare_equal(Element.getCurrentNSURI(s), Element.getAttributes().getItem_2(idx).getNamespaceURI()) != 0)
              {
                Found = false;
                int last_2 = (parentFp.Prefixes != null ? parentFp.Prefixes.length : 0) - 1;
                j = 0;
                if (last_2 >= j)
                {
                  final int last2 = last_2;
                  j--;
                  do
                  {
                    j++;
                    if (system.fpc_unicodestr_compare_equal(parentFp.Prefixes[j], s) == 0)
                    {
                      Found = true;
                      break;
                    }
                  }
                  while (!(last2 <= j));
                }
                if (!Found)
                {
                  String nsName = "";
                  String[] nsNameRef_1 = new String[1];
                  system.fpc_initialize_array_unicodestring(nsNameRef_1, 0);
                  nsNameRef_1[0] = nsName;
                  system.fpc_unicodestr_concat(nsNameRef_1, "xmlns:", s);
                  Element.setAttributeNS("", nsNameRef_1[0], Element.getAttributes().getItem_2(idx).getNamespaceURI());
                }
              }
            }
          }
        }
        while (!(last <= idx));
      }
    }
    finally
    {
      String[] sRef_0 = new String[1];
      system.fpc_initialize_array_unicodestring(sRef_0, 0);
      sRef_0[0] = s;
      SBUtils.releaseString(sRef_0);
      s = sRef_0[0];
    }
    Element.fDisablePrefixUpdate = false;
    Node = Element.getFirstChild();
    do
    {
      if (Node == null)
      {
        break;
      }
      if (Node.getNodeType() == SBXMLCore.ntElement)
      {
        setNS(parentFp, (TElXMLDOMElement)Node);
      }
      Node = Node.getNextSibling();
    }
    while (true);
  }

  /**
   * Joins text and CDATA data in document order, loading any data not yet loaded first. Each
   * element child contributes its own innerText with Separator on both sides, so with "|" the
   * sequence text "a", element holding "b", text "c" gives "a|b|c". Entity references add a
   * character or keep their reference form. Other node kinds, such as comments, add nothing.
   */
  public final String innerText(String Separator)
  {
    String result = "";
    String s = "";
    String hs = "";
    TElXMLDOMNode Node = null;
    result = "";
    try
    {
      Node = getFirstChild();
      do
      {
        if (!(Node != null))
          break;
        if ((Node.getNodeType() == SBXMLCore.ntText) || (Node.getNodeType() == SBXMLCore.ntCDataSection))
        {
          if (!((TElXMLDOMCharacterData)Node).getLoaded())
          {
            ((TElXMLDOMCharacterData)Node).reloadData(SBXMLCore.LoadAllData);
          }
          {
            String[] resultRef_0 = new String[1];
            system.fpc_initialize_array_unicodestring(resultRef_0, 0);
            resultRef_0[0] = result;
            system.fpc_unicodestr_concat(resultRef_0, result, ((TElXMLDOMCharacterData)Node).getData());
            result = resultRef_0[0];
          }
        }
        else if (Node.getNodeType() == SBXMLCore.ntElement)
        {
          String[] resultRef_1 = new String[1];
          system.fpc_initialize_array_unicodestring(resultRef_1, 0);
          resultRef_1[0] = result;
          String[] resultParts_1 = new String[4];
          system.fpc_initialize_array_unicodestring(resultParts_1, 0);
          resultParts_1[0] = result;
          resultParts_1[1] = Separator;
          resultParts_1[2] = ((TElXMLDOMElement)Node).innerText(Separator);
          resultParts_1[3] = Separator;
          system.fpc_unicodestr_concat_multi(resultRef_1, resultParts_1);
          result = resultRef_1[0];
        }
        else if (Node.getNodeType() == SBXMLCore.ntEntityReference)
        {
          s = Node.getNodeValue();
          // apos, amp, lt, gt and quot map to their single characters, in the order of these
          // tests.
          if (system.fpc_unicodestr_compare_equal(s, "apos") != 0)
          {
            if (system.fpc_unicodestr_compare_equal(s, "amp") != 0)
            {
              if (system.fpc_unicodestr_compare_equal(s, "lt") != 0)
              {
                if (system.fpc_unicodestr_compare_equal(s, "gt") != 0)
                {
                  if (system.fpc_unicodestr_compare_equal(s, "quot") != 0)
                  {
                    // A name that parses as a non-negative number becomes the character with that
                    // code, and any other name is kept as a reference. For example, "65" adds "A"
                    // and "x" adds "&x;".
                    if (!(SBStrUtils.strToIntDef(s, -1) >= 0))
                    {
                      String[] hsRef_0 = new String[1];
                      system.fpc_initialize_array_unicodestring(hsRef_0, 0);
                      hsRef_0[0] = hs;
                      String[] hsParts_1 = new String[3];
                      system.fpc_initialize_array_unicodestring(hsParts_1, 0);
                      hsParts_1[0] = "&";
                      hsParts_1[1] = s;
                      hsParts_1[2] = ";";
                      system.fpc_unicodestr_concat_multi(hsRef_0, hsParts_1);
                      hs = hsRef_0[0];
                    }
                    else
                    {
                      hs = new String(Character.toChars(SBStrUtils.strToInt(s)));
                    }
                  }
                  else
                  {
                    hs = "\"";
                  }
                }
                else
                {
                  hs = ">";
                }
              }
              else
              {
                hs = "<";
              }
            }
            else
            {
              hs = "&";
            }
          }
          else
          {
            hs = "'";
          }
          {
            String[] resultRef_2 = new String[1];
            system.fpc_initialize_array_unicodestring(resultRef_2, 0);
            resultRef_2[0] = result;
            system.fpc_unicodestr_concat(resultRef_2, result, hs);
            result = resultRef_2[0];
          }
        }
        Node = Node.getNextSibling();
      }
      while (true);
    }
    finally
    {
      String[] sRef_0 = new String[1];
      system.fpc_initialize_array_unicodestring(sRef_0, 0);
      sRef_0[0] = s;
      SBUtils.releaseString(sRef_0);
      s = sRef_0[0];
      String[] hsRef_1 = new String[1];
      system.fpc_initialize_array_unicodestring(hsRef_1, 0);
      hsRef_1[0] = hs;
      SBUtils.releaseString(hsRef_1);
      hs = hsRef_1[0];
    }
    return result;
  }

  /**
   * Returns the value of the first attribute whose node name equals aName, or an empty string when
   * there is none, so a missing attribute and an empty value cannot be told apart.
   */
  public final String getAttribute(String aName)
  {
    String result = "";
    int idx = 0;
    result = "";
    int last_0 = ((ArrayList)fAttributes).getCount() - 1;
    idx = 0;
    if (last_0 >= idx)
    {
      final int last = last_0;
      idx--;
      do
      {
        idx++;
        if (system.fpc_unicodestr_compare_equal(fAttributes.getItem_2(idx).getNodeName(), aName) == 0)
        {
          result = fAttributes.getItem_2(idx).getNodeValue();
          break;
        }
      }
      while (!(last <= idx));
    }
    return result;
  }

  /**
   * A bare "xmlns", or any prefixed name, goes to setAttributeNS; for a prefixed name, the
   * prefix's in-scope URI is looked up first and used as the namespace. An unprefixed name updates
   * an existing no-namespace attribute of that name, or else appends a new one, without running
   * updatePrefix. An empty name raises EXMLDOMSyntax.
   */
  public final void setAttribute(String aName, String aValue)
  {
    String p = "";
    String NSURI = "";
    Object d = null;
    int idx = 0;
    if (system.fpc_unicodestr_compare_equal(aName, "xmlns") != 0)
    {
      p = SBXMLCore.xmlGetPrefix(aName);
      if ((p == null ? 0 : p.length()) > 0)
      {
        NSURI = getCurrentNSURI(p);
        {
          boolean done = false;
          try
          {
            setAttributeNS(NSURI, aName, aValue);
            done = true;
          }
          finally
          {
            String[] pRef_0 = new String[1];
            system.fpc_initialize_array_unicodestring(pRef_0, 0);
            pRef_0[0] = p;
            SBUtils.releaseString(pRef_0);
            p = pRef_0[0];
            String[] NSURIRef_0 = new String[1];
            system.fpc_initialize_array_unicodestring(NSURIRef_0, 0);
            NSURIRef_0[0] = NSURI;
            SBUtils.releaseString(NSURIRef_0);
            NSURI = NSURIRef_0[0];
          }
          // The method returns only after the finally block has released the temporaries; an error
          // from setAttributeNS propagates after that release.
          if (done)
          {
            return;
          }
        }
      }
      int last_0 = ((ArrayList)fAttributes).getCount() - 1;
      idx = 0;
      if (last_0 >= idx)
      {
        final int last = last_0;
        idx--;
        do
        {
          idx++;
          // Only attributes without a namespace URI are candidates for an in-place update here.
          TElXMLDOMAttr item = (TElXMLDOMAttr)fAttributes.getItem_2(idx);
          if ((item.getNamespaceURI() == null ? 0 : item.getNamespaceURI().length()) == 0)
          {
            if (system.fpc_unicodestr_compare_equal(item.getNodeName(), aName) == 0)
            {
              item.setNodeValue(aValue);
              return;
            }
          }
        }
        while (!(last <= idx));
      }
      TElXMLDOMAttr Attr = new TElXMLDOMAttr(super.fOwnerDocument);
      // The name is stored whole, without being split into prefix and local name.
      Attr.fNodeName = aName;
      if ((Attr.fNodeName == null ? 0 : Attr.fNodeName.length()) == 0)
      {
        throw new EXMLDOMSyntax(725045, "SetAttribute w/ empty name");
      }
      Attr.setNodeValue(aValue);
      // The index is set before the add, so it equals the new attribute's position.
      Attr.fRelativeIndex = ((ArrayList)fAttributes).getCount();
      ((ArrayList)fAttributes).add(Attr); Attr.fAttrOwner = fAttributes;
    }
    else
    {
      setAttributeNS("", aName, aValue);
    }
  }

  /**
   * Matches on namespace URI plus local name rather than the qualified name, and returns an empty
   * string when there is no match.
   */
  public final String getAttributeNS(String aNSURI, String aName)
  {
    String result = "";
    int idx = 0;
    result = "";
    int last_0 = ((ArrayList)fAttributes).getCount() - 1;
    idx = 0;
    if (last_0 >= idx)
    {
      final int last = last_0;
      idx--;
      do
      {
        idx++;
        if ((system.fpc_unicodestr_compare_equal(fAttributes.getItem_2(idx).getNamespaceURI(), aNSURI) == 0) && (system.fpc_unicodestr_compare_equal(fAttributes.getItem_2(idx).getLocalName(), aName) == 0))
        {
          result = fAttributes.getItem_2(idx).getNodeValue();
          break;
        }
      }
      while (!(last <= idx));
    }
    return result;
  }

  /**
   * Updates an attribute whose namespace URI and node name both match, or else appends a new one
   * with aName split into prefix and local name; either way updatePrefix(true) then runs on this
   * subtree. A bare "xmlns" becomes prefix "xmlns" with an empty local name. Updating an existing
   * default declaration always sets fNamespaceURI, but a new one sets it only when the element has
   * none yet.
   */
  public final void setAttributeNS(String aNSURI, String aName, String aValue)
  {
    int idx = 0;
    Object d = null;
    int last_0 = ((ArrayList)fAttributes).getCount() - 1;
    idx = 0;
    if (last_0 >= idx)
    {
      final int last = last_0;
      idx--;
      do
      {
        idx++;
        TElXMLDOMAttr item = (TElXMLDOMAttr)fAttributes.getItem_2(idx);
        if ((system.fpc_unicodestr_compare_equal(item.getNamespaceURI(), aNSURI) == 0) && (system.fpc_unicodestr_compare_equal(item.getNodeName(), aName) == 0))
        {
          item.setNodeValue(aValue);
          if (system.fpc_unicodestr_compare_equal(item.getPrefix(), "xmlns") == 0)
          {
            if ((item.fNodeName == null ? 0 : item.fNodeName.length()) == 0)
            {
              fNamespaceURI = aValue;
            }
          }
          updatePrefix(true);
          return;
        }
      }
      while (!(last <= idx));
    }
    TElXMLDOMAttr attr = new TElXMLDOMAttr(super.fOwnerDocument);
    attr.fNamespaceURI = aNSURI;
    attr.fPrefix = SBXMLCore.xmlGetPrefix(aName);
    attr.fNodeName = SBXMLCore.xmlGetLocalName(aName);
    attr.setNodeValue(aValue);
    // Checked after the split: "xmlns:" with an empty local part is allowed, while any other empty
    // local name raises EXMLDOMSyntax.
    if ((attr.fNodeName == null ? 0 : attr.fNodeName.length()) == 0 && (system.fpc_unicodestr_compare_equal(attr.fPrefix, "xmlns") != 0))
    {
      throw new EXMLDOMSyntax(725045, "SetAttributeNS w/ empty name");
    }
    // For example, aName "xmlns" splits into prefix "" and local name "xmlns", and is turned into
    // prefix "xmlns" with an empty local name.
    if ((attr.fPrefix == null ? 0 : attr.fPrefix.length()) == 0 && (system.fpc_unicodestr_compare_equal(attr.fNodeName, "xmlns") == 0))
    {
      TElXMLDOMAttr attr1 = attr;
      attr1.fPrefix = attr1.fNodeName;
      attr.fNodeName = "";
    }
    if (system.fpc_unicodestr_compare_equal(attr.fPrefix, "xmlns") == 0)
    {
      if ((attr.fNodeName == null ? 0 : attr.fNodeName.length()) == 0)
      {
        if ((fNamespaceURI == null ? 0 : fNamespaceURI.length()) == 0)
        {
          fNamespaceURI = attr.getNodeValue();
        }
      }
    }
    attr.fRelativeIndex = ((ArrayList)fAttributes).getCount();
    ((ArrayList)fAttributes).add(attr); attr.fAttrOwner = fAttributes;
    // Prefixes are re-derived after every new attribute, which is why the canonical writers
    // disable this while they add many declarations.
    updatePrefix(true);
  }

  /**
   * Like removeAttribute, but matches on namespace URI plus local name. The attribute is freed,
   * later indexes are shifted down by one, and a miss changes nothing.
   */
  public final void removeAttributeNS(String aNSURI, String aName)
  {
    int idx = 0;
    int shiftIdx = 0;
    TElXMLDOMNode item = null;
    int last_0 = ((ArrayList)fAttributes).getCount() - 1;
    idx = 0;
    if (last_0 >= idx)
    {
      final int last = last_0;
      idx--;
      do
      {
        idx++;
        item = fAttributes.getItem_2(idx);
        if ((system.fpc_unicodestr_compare_equal(item.getNamespaceURI(), aNSURI) == 0) && (system.fpc_unicodestr_compare_equal(item.getLocalName(), aName) == 0))
        {
          ((TObject)fAttributes.getItem_2(idx)).Free();
          ((ArrayList)fAttributes).removeAt(idx);
          int last_1 = ((ArrayList)fAttributes).getCount() - 1;
          shiftIdx = idx;
          if (last_1 >= shiftIdx)
          {
            final int last2 = last_1;
            shiftIdx--;
            do
            {
              shiftIdx++;
              fAttributes.getItem_2(shiftIdx).fRelativeIndex--;
            }
            while (!(last2 <= shiftIdx));
          }
          break;
        }
      }
      while (!(last <= idx));
    }
  }

  /**
   * Same match rule as getAttributeNS, but returns the node itself, or null when there is no
   * match.
   */
  public final TElXMLDOMAttr getAttributeNodeNS(String aNSURI, String aName)
  {
    TElXMLDOMAttr result = null;
    int idx = 0;
    result = null;
    int last_0 = ((ArrayList)fAttributes).getCount() - 1;
    idx = 0;
    if (last_0 >= idx)
    {
      final int last = last_0;
      idx--;
      do
      {
        idx++;
        if ((system.fpc_unicodestr_compare_equal(fAttributes.getItem_2(idx).getNamespaceURI(), aNSURI) == 0) && (system.fpc_unicodestr_compare_equal(fAttributes.getItem_2(idx).getLocalName(), aName) == 0))
        {
          result = (TElXMLDOMAttr)fAttributes.getItem_2(idx);
          break;
        }
      }
      while (!(last <= idx));
    }
    return result;
  }

  /**
   * Like setAttributeNode, but matches on namespace URI plus local name. The replaced node is
   * returned detached and not freed, and updatePrefix is not run.
   */
  public final TElXMLDOMAttr setAttributeNodeNS(TElXMLDOMAttr aNewAttr)
  {
    TElXMLDOMAttr result = null;
    int idx = 0;
    int last_0 = ((ArrayList)fAttributes).getCount() - 1;
    idx = 0;
    if (last_0 >= idx)
    {
      final int last = last_0;
      idx--;
      do
      {
        idx++;
        if ((system.fpc_unicodestr_compare_equal(fAttributes.getItem_2(idx).getNamespaceURI(), aNewAttr.getNamespaceURI()) == 0) && (system.fpc_unicodestr_compare_equal(fAttributes.getItem_2(idx).getLocalName(), aNewAttr.getLocalName()) == 0))
        {
          result = (TElXMLDOMAttr)fAttributes.getItem_2(idx);
          fAttributes.setItem(idx, aNewAttr);
          aNewAttr.fRelativeIndex = idx; aNewAttr.fAttrOwner = fAttributes;
          result.fRelativeIndex = 0; result.fAttrOwner = null;
          return result;
        }
      }
      while (!(last <= idx));
    }
    aNewAttr.fRelativeIndex = ((ArrayList)fAttributes).getCount();
    ((ArrayList)fAttributes).add(aNewAttr); aNewAttr.fAttrOwner = fAttributes;
    result = null;
    return result;
  }

  public final TElXMLDOMNodeList getElementsByTagNameNS(String aNSURI, String aName)
  {
    Object d = null;
    // A new list is built on every call, with both the URI and the name as the pattern.
    TElXMLDOMNodeList result = new TElXMLDOMNodeList(this, aNSURI, aName, false);
    return result;
  }

  public final boolean hasAttribute(String aName)
  {
    boolean result = false;
    if (!(getAttributeNode(aName) == null))
    {
      result = true;
    }
    else
    {
      result = false;
    }
    return result;
  }

  public final boolean hasAttributeNS(String aNSURI, String aName)
  {
    boolean result = false;
    if (!(getAttributeNodeNS(aNSURI, aName) == null))
    {
      result = true;
    }
    else
    {
      result = false;
    }
    return result;
  }

  public final String getAttribStrings(String aName)
  {
    String result = "";
    // Alias of getAttribute, with the same empty-string result for a missing name.
    result = getAttribute(aName);
    return result;
  }

  public final void setAttribStrings(String aName, String aValue)
  {
    // Alias of setAttribute.
    setAttribute(aName, aValue);
  }

  /**
   * Resolves prefix s by looking for an attribute named "xmlns:" + s on this element and then on
   * each element ancestor, stopping at the first hit, and returns its value or an empty string.
   * Passing "xmlns" itself returns empty at once. The "xml" prefix falls back to its fixed
   * namespace constant when undeclared. An empty s looks for an attribute literally named
   * "xmlns:".
   */
  public final String getCurrentNSURI(String s)
  {
    String result = "";
    TElXMLDOMNode e = null;
    TElXMLDOMAttr Attr = null;
    result = "";
    if (system.fpc_unicodestr_compare_equal(s, "xmlns") != 0)
    {
      String[] sRef_0 = new String[1];
      system.fpc_initialize_array_unicodestring(sRef_0, 0);
      sRef_0[0] = s;
      system.fpc_unicodestr_concat(sRef_0, "xmlns:", s);
      s = sRef_0[0];
      e = (TElXMLDOMNode)this;
      Attr = null;
      do
      {
        // The loop ends at the first declaration found, or at the first ancestor that is not an
        // element.
        if (!(e != null && e.getNodeType() == SBXMLCore.ntElement && Attr == null))
          break;
        Attr = ((TElXMLDOMElement)e).getAttributeNode(s);
        e = e.getParentNode();
      }
      while (true);
      if (Attr != null)
      {
        result = Attr.getNodeValue();
      }
      if (!((result == null ? 0 : result.length()) != 0) && (system.fpc_unicodestr_compare_equal(s, "xmlns:xml") == 0))
      {
        result = "http://www.w3.org/XML/1998/namespace";
      }
    }
    return result;
  }

  /**
   * Leaves every field at its Java default, including a null attribute map, unlike the protected
   * constructor, which creates the map and empty names.
   */
  public TElXMLDOMElement()
  {
  }

  /**
   * Runs the typed-constant helper once, when the class is loaded.
   */
  static

  {
    fpc_init_typed_consts_helper();
  }

  public static void fpc_init_typed_consts_helper()
  {
  }

}
