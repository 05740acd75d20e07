/*
 * Represents an XML attribute whose value is held as a chain of child text and entity-reference
 * nodes. Parsing reads a name token, '=' and a quoted value from the owning document's parser, and
 * appends a new child for each run of text or each '&'. On reload it seeks back to the recorded
 * position and rereads the existing children instead. Saving writes the name, '=', a quote, each
 * child in order and the closing quote. getNodeValue rebuilds the value by joining the children
 * and resolving entity names, while setNodeValue replaces all children with one text node and
 * marks the attribute specified.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBStrUtils;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.system;

public class TElXMLDOMAttr extends TElXMLDOMNode {
    protected String fNamespaceURI;
    protected String fNodeName;
    protected String fPrefix;
    protected TElXMLDOMNode fFirstChild;
    protected TElXMLDOMNode fLastChild;
    /**
     * Child list view, built on first call to getChildNodes and freed in Destroy.
     */
    protected TElXMLDOMNodeList fChildNodes;
    /**
     * Named node map holding this attribute; getOwnerElement reads its owner node, Destroy drops
     * the link, and cloneNode does not copy it.
     */
    protected TElXMLDOMNamedNodeMap fAttrOwner;
    /**
     * Quote character that opened the parsed value, written back when saving with methods 0 or 5;
     * the protected constructor defaults it to a double quote.
     */
    protected char fQuote;
    /**
     * Set only by setNodeValue or copied by cloneNode; when true, saving with methods 0 or 5
     * writes the children with method 2.
     */
    protected boolean fSpecified;

    static {
        fpc_init_typed_consts_helper();
    }

    @Override
    public int getNodeType() {
        int result = 0;
        result = SBXMLCore.ntAttribute;
        return result;
    }

    @Override
    public String getLocalName() {
        String result = "";
        result = fNodeName;
        return result;
    }

    @Override
    public String getNodeName() {
        String result = "";
        // The colon is added only for a non-empty prefix, so prefix "ns" and local name "id" give
        // "ns:id", while an empty prefix returns the local name alone.
        if (!SBStrUtils.stringIsEmpty(fPrefix)) {
            String[] holderRef = new String[1];
            system.fpc_initialize_array_unicodestring(holderRef, 0);
            holderRef[0] = result;
            String[] parts = new String[3];
            system.fpc_initialize_array_unicodestring(parts, 0);
            parts[0] = fPrefix;
            parts[1] = ":";
            parts[2] = fNodeName;
            system.fpc_unicodestr_concat_multi(holderRef, parts);
            result = holderRef[0];
        } else {
            result = fNodeName;
        }
        return result;
    }

    @Override
    public String getPrefix() {
        String result = "";
        result = fPrefix;
        return result;
    }

    @Override
    public String getNamespaceURI() {
        String result = "";
        result = fNamespaceURI;
        return result;
    }

    @Override
    public TElXMLDOMNode getFirstChild() {
        TElXMLDOMNode result = null;
        result = fFirstChild;
        return result;
    }

    @Override
    public TElXMLDOMNode getLastChild() {
        TElXMLDOMNode result = null;
        result = fLastChild;
        return result;
    }

    @Override
    protected void setFirstChild(TElXMLDOMNode Node) {
        // fFirstChild and fLastChild are changed here only through these setters and clearChilds,
        // so they stay the ends of the sibling chain that the loops below walk.
        fFirstChild = Node;
    }

    @Override
    protected void setLastChild(TElXMLDOMNode Node) {
        fLastChild = Node;
    }

    @Override
    protected void clearChilds() {
        // The base class clears its own child state first, then both end pointers are dropped so
        // no removed child stays reachable from here.
        super.clearChilds();
        fFirstChild = null;
        fLastChild = null;
    }

    @Override
    public TElXMLDOMNodeList getChildNodes() {
        TElXMLDOMNodeList result = null;
        if (fChildNodes == null) {
            // Cached after creation, so later calls return the same list object.
            fChildNodes = new TElXMLDOMNodeList(this, "*", false);
        }
        result = fChildNodes;
        return result;
    }

    /**
     * Names start empty rather than null, and the attribute starts unspecified with no children.
     */
    protected TElXMLDOMAttr(TElXMLDOMDocument aOwner) {
        super(aOwner);
        fNodeName = SBXMLDefs.EmptyXMLString;
        fPrefix = SBXMLDefs.EmptyXMLString;
        fNamespaceURI = SBXMLDefs.EmptyXMLString;
        fQuote = (char) 34;
        fSpecified = false;
        fFirstChild = null;
        fLastChild = null;
        fChildNodes = null;
    }

    @Override
    protected boolean parseFromStream(short Mode, boolean aReload) {
        String name = "";
        boolean result = false;
        TElXMLDOMNode n = null;
        result = false;
        // A first parse records where the attribute starts; a reload moves the parser back to that
        // position and reads one character so parsing resumes from the attribute's start.
        if (!aReload) {
            super.fPosInStream = (int) parser().getLastPos();
        } else {
            parser().setSPos(super.fPosInStream);
            parser().nextChar();
        }
        try {
            TElXMLParser parser = parser();
            String[] holderRef = new String[1];
            system.fpc_initialize_array_unicodestring(holderRef, 0);
            holderRef[0] = name;
            // getNMtok returns the name through a one-element holder; when it returns false
            // nothing else is read and the method returns false.
            boolean nMtok = parser.getNMtok(holderRef);
            name = holderRef[0];
            if (nMtok) {
                // A compare result of 0 means equal, so any name other than a bare xmlns is split
                // by the xmlGetPrefix and xmlGetLocalName helpers; a bare xmlns is kept whole as
                // the prefix with an empty local name.
                if (system.fpc_unicodestr_compare_equal(name, "xmlns") != 0) {
                    fPrefix = SBXMLCore.xmlGetPrefix(name);
                    fNodeName = SBXMLCore.xmlGetLocalName(name);
                } else {
                    fPrefix = name;
                    fNodeName = "";
                }
                // Blanks are allowed on both sides of '='; a missing '=' or a value that does not
                // open with a single or double quote raises through the parser.
                parser().skipBlank();
                if (!parser().checkFor("=", false)) {
                    parser().raiseExc("TElXMLDOMAttr: missing '='");
                }
                parser().skipBlank();
                if (parser().getLast() != (char) 39
                        && parser().getLast() != (char) 34) {
                    parser().raiseExc("TElXMLDOMAttr: quotes expected");
                }
                // Only the same character that opened the value ends the loop below, and saving
                // with methods 0 or 5 writes it back.
                fQuote = parser().getLast();
                parser().nextChar();
                if (!aReload) {
                    while (true) {
                        // Each pass fails on end of stream, ends at the closing quote, and
                        // otherwise appends an entity-reference child when '&' is found or a text
                        // child when not; each child is appended before it parses itself, and a
                        // child that reports failure ends the loop without raising.
                        if (parser().seof()) {
                            parser().raiseExc("TElXMLDOMAttr: premature end of stream");
                        }
                        if (parser().checkFor(system.fpc_uchar_to_unicodestr(fQuote), false)) {
                            break;
                        }
                        if (!parser().checkFor("&", true)) {
                            n = super.fOwnerDocument.createTextNode("");
                            this.appendChild(n);
                            if (!n.safeParseFromStream(SBXMLCore.LoadAllData, false)) {
                                break;
                            }
                        } else {
                            n = super.fOwnerDocument.createEntityReference(" ");
                            this.appendChild(n);
                            if (!n.safeParseFromStream(Mode, false)) {
                                break;
                            }
                        }
                    }
                } else {
                    // The existing children are reread in place rather than rebuilt.
                    this.reloadChildrenFromStream(Mode);
                }
                parser().skipBlank();
                // The length is set only on a first parse and spans from the name through the
                // blanks after the closing quote.
                if (!aReload) super.fLenInStream = (int) (parser().getLastPos() - super.fPosInStream);
                result = true;
                int i = 0;
            } else {
                int i = 2;
            }
        } catch (Throwable e) {
            // The name holder is released on both the error and normal paths, and the exception is
            // rethrown unchanged.
            String[] holderRef = new String[1];
            system.fpc_initialize_array_unicodestring(holderRef, 0);
            holderRef[0] = name;
            SBUtils.releaseString(holderRef);
            name = holderRef[0];
            throw e;
        }
        String[] holderRef = new String[1];
        system.fpc_initialize_array_unicodestring(holderRef, 0);
        holderRef[0] = name;
        SBUtils.releaseString(holderRef);
        name = holderRef[0];
        return result;
    }

    @Override
    protected void internalSaveToStream(short aMethod) {
        TElXMLDOMNode n = null;
        int nameLength;
        // Null name parts count as empty throughout this method.
        if (fNodeName == null) {
            nameLength = 0;
        } else {
            nameLength = fNodeName.length();
        }
        l1:
        {
            // With both parts present the name is written as prefix, a colon and local name;
            // otherwise whichever part is non-empty is written alone, so a bare xmlns attribute is
            // written as xmlns.
            if (nameLength > 0) {
                int prefixLength;
                if (fPrefix == null) {
                    prefixLength = 0;
                } else {
                    prefixLength = fPrefix.length();
                }
                if (prefixLength > 0) {
                    parser().write(fPrefix);
                    parser().write((char) 58);
                    parser().write(fNodeName);
                    break l1;
                }
            }
            int prefixLength;
            if (fPrefix == null) {
                prefixLength = 0;
            } else {
                prefixLength = fPrefix.length();
            }
            if (prefixLength > 0) {
                parser().write(fPrefix);
            }
            int localNameLength;
            if (fNodeName == null) {
                localNameLength = 0;
            } else {
                localNameLength = fNodeName.length();
            }
            if (localNameLength > 0) {
                parser().write(fNodeName);
            }
        }
        short method = aMethod;
        // Save methods 0 and 5 write '=' followed by the stored quote; every other method writes a
        // double quote, and the closing quote below follows the same rule so the pair always
        // matches.
        if (method != 0 && method != 5) {
            parser().write("=\"");
        } else {
            parser().write((char) 61);
            parser().write(fQuote);
        }
        for (n = fFirstChild; n != null; n = n.getNextSibling()) {
            // Only a specified attribute saved with method 0 or 5 passes method 2 to its children;
            // every other case passes aMethod through.
            if (fSpecified) {
                short method1 = aMethod;
                if (method1 == 0 || method1 == 5) {
                    n.safeSaveToStream((short) 2);
                    continue;
                }
            }
            n.safeSaveToStream(aMethod);
        }
        short method1 = aMethod;
        if (method1 != 0 && method1 != 5) {
            parser().write((char) 34);
        } else {
            parser().write(fQuote);
        }
    }

    @Override
    public String getNodeValue() {
        String result = "";
        String entityName = "";
        String text = "";
        TElXMLDOMNode child = null;
        result = "";
        // With no children the result is the empty string.
        if (fFirstChild != null) {
            try {
                for (child = fFirstChild; child != null; child = child.getNextSibling()) {
                    // Non-entity children contribute their own node value; an entity reference
                    // contributes its resolved text.
                    if (child.getNodeType() != SBXMLCore.ntEntityReference) {
                        String[] holderRef = new String[1];
                        system.fpc_initialize_array_unicodestring(holderRef, 0);
                        holderRef[0] = result;
                        system.fpc_unicodestr_concat(holderRef, result, child.getNodeValue());
                        result = holderRef[0];
                    } else {
                        entityName = child.getNodeValue();
                        // A compare result of 0 means a match, so apos, amp, lt, gt and quot
                        // become their characters; a name strToIntDef reads as a non-negative
                        // integer becomes that code point, e.g. "65" gives "A"; any other name is
                        // kept literally, e.g. "foo" gives "&foo;". Character.toChars throws
                        // IllegalArgumentException for a number above the Unicode range.
                        if (system.fpc_unicodestr_compare_equal(entityName, "apos") != 0) {
                            if (system.fpc_unicodestr_compare_equal(entityName, "amp") != 0) {
                                if (system.fpc_unicodestr_compare_equal(entityName, "lt") != 0) {
                                    if (system.fpc_unicodestr_compare_equal(entityName, "gt") != 0) {
                                        if (system.fpc_unicodestr_compare_equal(entityName, "quot") != 0) {
                                            if (SBStrUtils.strToIntDef(entityName, -1) < 0) {
                                                String[] holderRef = new String[1];
                                                system.fpc_initialize_array_unicodestring(holderRef, 0);
                                                holderRef[0] = text;
                                                String[] parts = new String[3];
                                                system.fpc_initialize_array_unicodestring(parts, 0);
                                                parts[0] = "&";
                                                parts[1] = entityName;
                                                parts[2] = ";";
                                                system.fpc_unicodestr_concat_multi(holderRef, parts);
                                                text = holderRef[0];
                                            } else {
                                                text = new String(Character.toChars(SBStrUtils.strToInt(entityName)));
                                            }
                                        } else {
                                            text = "\"";
                                        }
                                    } else {
                                        text = ">";
                                    }
                                } else {
                                    text = "<";
                                }
                            } else {
                                text = "&";
                            }
                        } else {
                            text = "'";
                        }
                        String[] holderRef = new String[1];
                        system.fpc_initialize_array_unicodestring(holderRef, 0);
                        holderRef[0] = result;
                        system.fpc_unicodestr_concat(holderRef, result, text);
                        result = holderRef[0];
                    }
                }
                int i = 0;
            } finally {
                // Both scratch strings are released whether the loop finishes or throws.
                String[] holderRef = new String[1];
                system.fpc_initialize_array_unicodestring(holderRef, 0);
                holderRef[0] = entityName;
                SBUtils.releaseString(holderRef);
                entityName = holderRef[0];
                String[] holderRef2 = new String[1];
                system.fpc_initialize_array_unicodestring(holderRef2, 0);
                holderRef2[0] = text;
                SBUtils.releaseString(holderRef2);
                text = holderRef2[0];
            }
        }
        return result;
    }

    /**
     * Marks the value as specified and makes a single text node the only child.
     */
    @Override
    public void setNodeValue(String aValue) {
        TElXMLDOMText tn = null;
        fSpecified = true;
        // The text node is built directly on the attribute's document and its value field set
        // without going through a setter.
        tn = new TElXMLDOMText(super.fOwnerDocument);
        ((TElXMLDOMCharacterData) tn).fNodeValue = aValue;
        // With no children the new node is appended; otherwise it replaces the first child and
        // every later sibling is removed, so children a, &amp; and b become one text node.
        if (fFirstChild == null) {
            this.appendChild(tn);
        } else {
            this.replaceChild(tn, fFirstChild);
            while (tn.getNextSibling() != null)
                this.removeChild(tn.getNextSibling());
        }
    }

    /**
     * Returns null when the attribute is in no named node map or the map's owner node is not an
     * element.
     */
    public final TElXMLDOMElement getOwnerElement() {
        TElXMLDOMElement result = null;
        TElXMLDOMNode n = null;
        result = null;
        if (fAttrOwner != null) {
            n = fAttrOwner.fOwnerNode;
            if (n.getNodeType() == SBXMLCore.ntElement) {
                result = (TElXMLDOMElement) n;
            }
        }
        return result;
    }

    /**
     * getValue and setValue carry exactly the node value rules, including entity resolution on
     * read and the specified flag on write.
     */
    public final String getValue() {
        String result = "";
        result = this.getNodeValue();
        return result;
    }

    public final void setValue(String aValue) {
        this.setNodeValue(aValue);
    }

    @Override
    public void Destroy() {
        // The child list is freed and the map link dropped before the name strings are released
        // and the base class tears down the rest.
        if (fChildNodes != null) {
            Object[] freeRef = new Object[1];
            freeRef[0] = fChildNodes;
            SBUtils.freeAndNil(freeRef);
            fChildNodes = (TElXMLDOMNodeList) freeRef[0];
        }
        fAttrOwner = null;
        String[] holderRef = new String[1];
        system.fpc_initialize_array_unicodestring(holderRef, 0);
        holderRef[0] = fNamespaceURI;
        SBUtils.releaseString(holderRef);
        fNamespaceURI = holderRef[0];
        String[] holderRef2 = new String[1];
        system.fpc_initialize_array_unicodestring(holderRef2, 0);
        holderRef2[0] = fPrefix;
        SBUtils.releaseString(holderRef2);
        fPrefix = holderRef2[0];
        String[] holderRef3 = new String[1];
        system.fpc_initialize_array_unicodestring(holderRef3, 0);
        holderRef3[0] = fNodeName;
        SBUtils.releaseString(holderRef3);
        fNodeName = holderRef3[0];
        super.Destroy();
    }

    @Override
    public TElXMLDOMNode cloneNode(boolean Deep, TElXMLDOMDocument aCloneOwner) {
        // The copy keeps name parts, quote and specified flag but not the owning map, so
        // getOwnerElement on the clone returns null; children are copied only when Deep is true.
        TElXMLDOMNode result = new TElXMLDOMAttr(aCloneOwner);
        ((TElXMLDOMAttr) result).fPrefix = fPrefix;
        ((TElXMLDOMAttr) result).fNodeName = fNodeName;
        ((TElXMLDOMAttr) result).fNamespaceURI = fNamespaceURI;
        ((TElXMLDOMAttr) result).fQuote = fQuote;
        ((TElXMLDOMAttr) result).fSpecified = fSpecified;
        if (Deep) {
            this.cloneChildren(result, aCloneOwner);
        }
        return result;
    }

    /**
     * The quote only affects saving with methods 0 or 5.
     */
    public char getQuote() {
        char result = (char) 0;
        result = fQuote;

        return result;
    }

    public void setQuote(char value) {
        fQuote = value;
    }

    /**
     * This constructor sets no fields, leaving null names and a zero quote; the save path treats
     * null names as empty.
     */
    public TElXMLDOMAttr() {
    }

    public static void fpc_init_typed_consts_helper() {
    }

}
