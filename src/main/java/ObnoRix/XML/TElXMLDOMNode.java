/*
 * Abstract base for the nodes of an XML DOM tree. Each node links to its parent and to its
 * previous and next siblings, and keeps a zero-based index among its siblings; insertBefore,
 * appendChild and removeChild keep those links and indexes in step. In this base, getFirstChild
 * and getLastChild return null and setFirstChild and setLastChild throw, so children can only be
 * added to a node class that overrides them. Saving writes through the owner document's parser.
 * safeSaveToStream records where each node's text lands, so getRawData can later read those bytes
 * back from the document codec's stream. Parsing goes through parseFromStream, and
 * safeParseFromStream rewinds the parser when a parse fails.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBUtils;
import ObnoRix.Base.TElStream;

import org.freepascal.rtl.TObject;
import org.freepascal.rtl.system;

public abstract class TElXMLDOMNode extends TObject 
{

/**
 * Offset and length of this node's saved text, recorded by safeSaveToStream; getRawData reads
 * fLenInStream bytes starting at fPosInStream.
 */
protected int fPosInStream;
protected int fLenInStream;
/**
 * Parent and sibling links forming the doubly linked child list; only the tree-editing methods
 * below change them.
 */
protected TElXMLDOMNode fParentNode;
protected TElXMLDOMNode fPreviousSibling;
protected TElXMLDOMNode fNextSibling;
protected TElXMLDOMDocument fOwnerDocument;
protected int fRelativeIndex;// 0 - based, position of Child node it's Parent

static
{
    fpc_init_typed_consts_helper();
}

public abstract int getNodeType();
public abstract String getLocalName();

public String getNodeName()
{
    String result = "";
    result = getLocalName();
    return result;
}

public String getPrefix()
{
    String result = "";
    result = "";
    return result;
}

public String getNamespaceURI()
{
    String result = "";
    result = "";
    return result;
}

public boolean getLoaded()
{
    boolean result = false;
    result = true;
    return result;
}

/**
 * Null here makes the node look childless, so the walks below (save, reload, clone, find) do
 * nothing for it.
 */
public TElXMLDOMNode getFirstChild()
{
    TElXMLDOMNode result = null;
    result = null;
    return result;
}

public TElXMLDOMNode getLastChild()
{
    TElXMLDOMNode result = null;
    result = null;
    return result;
}

/**
 * appendChild and insertBefore call this, so adding a child to a node class that does not override
 * it raises EXMLDOMSyntax.
 */
protected void setFirstChild(TElXMLDOMNode Node)
{
    throw new EXMLDOMSyntax(725048,"Node can't have child elements.");
}

protected void setLastChild(TElXMLDOMNode Node)
{
    throw new EXMLDOMSyntax(725048,"Node can't have child elements.");
}

protected void clearChilds()
{
    TElXMLDOMNode child=null;
    TElXMLDOMNode next=null;
    // Children are freed from the last one backwards.
    child = getLastChild();
    while (child != null)
    {
        // The previous sibling is read before freeing, because freeAndNil sets the local reference
        // to null.
        next = child.getPreviousSibling();
        {
            // freeAndNil takes a one-element array so it can null the reference; the value is
            // copied back out.
            Object o[]={child};
			SBUtils.freeAndNil(o);
			child=(TElXMLDOMNode)o[0];
        }
        child = next;
    }
}

public TElXMLDOMNodeList getChildNodes()
{
    TElXMLDOMNodeList result = null;
    result = null;
    return result;
}

protected TElXMLDOMNode(TElXMLDOMDocument aOwner)
{
    fOwnerDocument = aOwner;
    fPosInStream = 0;
    fLenInStream = 0;
    fRelativeIndex = 0;
    fParentNode = null;
    fPreviousSibling = null;
    fNextSibling = null;
    fRelativeIndex = 0;
}

protected abstract boolean parseFromStream(short aMode,boolean aReload);

protected abstract void internalSaveToStream(short aMethod);

/**
 * Each child goes through safeSaveToStream, so every child also gets its own stream offset and
 * length recorded.
 */
protected final void saveChildrenToStream(short aMethod)
{
    TElXMLDOMNode node=null;
    node = getFirstChild();
    while (node != null)
    {
        node.safeSaveToStream(aMethod);
        node = node.getNextSibling();
    }
}

/**
 * Stops at the first child whose reparse fails and returns false; returns true when all children
 * succeed or there are none.
 */
protected boolean reloadChildrenFromStream(short Mode)
{
    boolean result = false;
    TElXMLDOMNode node=null;
    result = false;
    node = getFirstChild();
    while (node != null)
    {
        if (!node.safeParseFromStream(Mode,true))
        	return result;
        node = node.getNextSibling();
    }
    result = true;
    return result;
}

/**
 * Reads the parser from the owner document, so a node needs its owner set; the parser itself may
 * still be null, which safeSaveToStream and reloadData check.
 */
protected final TElXMLParser parser()
{
    TElXMLParser result = null;
    result = fOwnerDocument.fParser;
    return result;
}

protected final TElXMLCodec codec()
{
    TElXMLCodec result = null;
    result = fOwnerDocument.fEnc;
    return result;
}

/**
 * Clones are created in aCloneOwner, and appendChild checks owners, so aCopy must belong to
 * aCloneOwner or EXMLDOMWrongDocument is raised.
 */
protected final void cloneChildren(TElXMLDOMNode aCopy, TElXMLDOMDocument aCloneOwner)
{
    TElXMLDOMNode cloned=null;
    TElXMLDOMNode node=null;
    node = getFirstChild();
    while (node != null)
    {
        cloned = node.cloneNode(true,aCloneOwner);
        if (!(cloned instanceof TElXMLDOMElement))
        {
            // For element clones, fDisablePrefixUpdate is held true only while appendChild runs,
            // so the prefix update it triggers sees the flag set.
            aCopy.appendChild(cloned);
        }
        else
        {
            ((TElXMLDOMElement)cloned).fDisablePrefixUpdate = true;
            aCopy.appendChild(cloned);
            ((TElXMLDOMElement)cloned).fDisablePrefixUpdate = false;
        }
        node = node.getNextSibling();
    }
}

/**
 * Builds the escaped form of hs in a growable char buffer; characters with no replacement are
 * copied as they are, and a null or empty hs gives an empty string.
 */
protected final String normalizeText(String hs, short aMethod)
{
    String result = "";
    int i = 0;
    int k = 0;
    int Size = 0;
    char[] Buf = new char[0];
    String t = "";
    // The buffer starts at the input length, which is enough when nothing is escaped; replacements
    // grow it below.
    Buf=(char[])system.fpc_setlength_dynarr_generic(Buf, new char[(hs==null)?0:hs.length()], false, true);
    Size = 0;
    {
        for (i = 1; i <= ((hs==null)?0:hs.length()); i++)
        {
            t = "";
            switch ((int)(hs.charAt(i - 1)))
            {
                case 13: 
                    // CR is dropped for methods 0 and 5, otherwise written as a character reference
                    if ((aMethod == 0) || (aMethod == 5))
                    {
                        // For methods 0 and 5 this break leaves t empty, so the CR is copied
                        // unchanged by the single-character branch further down.
                        break;
                    }
                // Control characters below 32 (other than tab, LF and the CR kept above) become
                // hex character references, e.g. char 27 becomes "&#x1B;" with intToHex at minimum
                // width.
                default: 
                    if (hs.charAt(i - 1) < (char)32)
                    {
                        {
                            String tBox[]={t};
                            String hexParts[] = new String[3];
                            system.fpc_initialize_array_unicodestring(hexParts, 0);
                            hexParts[0] = "&#x";
                            hexParts[1] = SBUtils.intToHex(hs.charAt(i - 1),0);
                            hexParts[2] = ";";
                            system.fpc_unicodestr_concat_multi(tBox, hexParts);
                            t=tBox[0];
                        }
                    }
                    else if (((hs.charAt(i - 1) == (char)34)) && ((fParentNode != null) && fParentNode instanceof TElXMLDOMAttr))
                    {
                        t = "&quot;";
                    }
                    else if (((hs.charAt(i - 1) == (char)39)) && ((aMethod == 0) || (aMethod == 5)) && (fParentNode != null) && (fParentNode instanceof TElXMLDOMAttr) && (((TElXMLDOMAttr)fParentNode).getQuote() == (char)39))
                    {
                        t = "&apos;";
                    }
                    else if (hs.charAt(i - 1) == (char)38)
                    {
                        t = "&amp;";
                    }
                    else if (hs.charAt(i - 1) == (char)60)
                    {
                        t = "&lt;";
                    }
                    else if ((hs.charAt(i - 1) == (char)62) && (((fParentNode == null) || !(fParentNode instanceof TElXMLDOMAttr))))
                    {
                        t = "&gt;";
                    }
                    break;
                    
                case 10: 
                    // LF and tab become character references only in attribute values; elsewhere t
                    // stays empty and the character is copied.
                    if ((fParentNode != null) && fParentNode instanceof TElXMLDOMAttr)
                    {
                        t = "&#xA;";
                    }
                    break;
                    
                case 9: 
                    if ((fParentNode != null) && fParentNode instanceof TElXMLDOMAttr)
                    {
                        t = "&#x9;";
                    }
                    break;
                    
            }
            if (((t==null)?0:t.length()) != 0)
            {
                // Grows to the larger of the needed size and Size plus a quarter: at Size 8 with
                // "&amp;" k is 13 and 8+2 is less, so 13; at Size 100 with 5 chars k is 105 but
                // 125 is larger, so 125.
                k = Size + ((t==null)?0:t.length());
                if (((Buf==null)?0:Buf.length) < k)
                {
                    if ((Size + (Size >>> 2)) > k)
                    {
                        k = Size + (Size >>> 2);
                    }
                    Buf=(char[])system.fpc_setlength_dynarr_generic(Buf, new char[k], false, true);
                }
                for (k = 1; k <= ((t==null)?0:t.length()); k++)
                {
                    Buf[Size] = t.charAt(k - 1);
                    Size++;
                }
            }
            else
            {
                // Plain characters grow the buffer to Size + Size/4 + 1; the +1 makes an empty
                // buffer grow to 1, and Size 8 gives 11.
                if (((Buf==null)?0:Buf.length) <= Size)
                {
                    Buf=(char[])system.fpc_setlength_dynarr_generic(Buf, new char[Size + (Size >>> 2) + 1], false, true);
                }
                Buf[Size] = hs.charAt(i - 1);
                Size++;
            }
        }
    }
    // Only the first Size chars are used; spare capacity is dropped.
    result = new String(Buf, 0, Size);
    {
        char[][] o={Buf};
        SBUtils.releaseArray(o);
        Buf=o[0];
    }
    {
        String tBox[]={t};
        SBUtils.releaseString(tBox);
        t=tBox[0];
    }
    return result;
}

/**
 * Applies the same escaping rules as normalizeText but writes each piece straight to parser()
 * without buffering, so the owner document must have a parser.
 */
protected final void normalizaAndSaveTextToStream(String hs, short aMethod)
{
    int i = 0;
    boolean CharSaved = false;
    {
        for (i = 1; i <= ((hs==null)?0:hs.length()); i++)
        {
            CharSaved = false;
            switch ((int)(hs.charAt(i - 1)))
            {
                case 13: 
                    // CR is dropped for methods 0 and 5, otherwise written as a character reference
                    if ((aMethod == 0) || (aMethod == 5))
                    {
                        break;
                    }
                default: 
                    if (hs.charAt(i - 1) < (char)32)
                    {
                        // The reference is written in three pieces; (char)59 is the closing
                        // semicolon.
                        parser().write("&#x");
                        parser().write(SBUtils.intToHex(hs.charAt(i - 1), 0));
                        parser().write((char)59);
                        CharSaved = true;
                    }
                    else if (((hs.charAt(i - 1) == (char)34)) && ((fParentNode != null) && fParentNode instanceof TElXMLDOMAttr))
                    {
                        parser().write("&quot;");
                        CharSaved = true;
                    }
                    else if (((hs.charAt(i - 1) == (char)39)) && ((aMethod == 0) || (aMethod == 5)) && (fParentNode != null) && (fParentNode instanceof TElXMLDOMAttr) && (((TElXMLDOMAttr)fParentNode).getQuote() == (char)39))
                    {
                        parser().write("&apos;");
                        CharSaved = true;
                    }
                    else if (hs.charAt(i - 1) == (char)38)
                    {
                        parser().write("&amp;");
                        CharSaved = true;
                    }
                    else if (hs.charAt(i - 1) == (char)60)
                    {
                        parser().write("&lt;");
                        CharSaved = true;
                    }
                    else if ((hs.charAt(i - 1) == (char)62) && (((fParentNode == null) || !(fParentNode instanceof TElXMLDOMAttr))))
                    {
                        parser().write("&gt;");
                        CharSaved = true;
                    }
                    break;
                    
                case 10: 
                    if ((fParentNode != null) && fParentNode instanceof TElXMLDOMAttr)
                    {
                        parser().write("&#xA;");
                        CharSaved = true;
                    }
                    break;
                    
                case 9: 
                    if ((fParentNode != null) && fParentNode instanceof TElXMLDOMAttr)
                    {
                        parser().write("&#x9;");
                        CharSaved = true;
                    }
                    break;
                    
            }
            // Anything not escaped above, including CR under methods 0 and 5, is written
            // unchanged.
            if (!CharSaved)
            {
                parser().write(hs.charAt(i - 1));
            }
        }
    }
}

protected final boolean safeParseFromStream(short Mode, boolean aReload)
{
    boolean result = false;
    int i = 0;
    int p = 0;
    // Remembers the parser's last position before the subclass parse moves it.
    p = (int)parser().getLastPos();
    {
        
        result = parseFromStream(Mode,aReload);
    }
    // On failure the parser is set back to the remembered position and nextChar reads the
    // character there again; on success it stays where the parse ended.
    if (!result)
    {
        parser().setSPos(p);
        parser().nextChar();
    }
    return result;
}

protected final void safeSaveToStream(short aMethod)
{
    // Offsets are recorded only when no output codec is set; while getOuterXMLCanonical routes
    // output to a string codec, earlier recorded ranges stay unchanged.
    if ((parser() != null) && (parser().fOEnc == null))
    {
        fPosInStream = (int)parser().getSPos();
    }
    internalSaveToStream(aMethod);
    if ((parser() != null) && (parser().fOEnc == null))
    {
        fLenInStream = (int)(parser().getSPos() - fPosInStream);
    }
}

/**
 * Saves the codec stream's current position, seeks to this node's range, reads it, and restores
 * the position, so other readers of the stream keep their place. Throws EElXMLError when the
 * document has no codec.
 */
public final byte[] getRawData()
{
    byte[] result = new byte[0];
    int p = 0;
    if (fOwnerDocument.fEnc != null)
    {
        p = (int)fOwnerDocument.fEnc.getStream().getPosition();
        fOwnerDocument.fEnc.getStream().setPosition(fPosInStream);
        result=(byte[])system.fpc_setlength_dynarr_generic(result, new byte[fLenInStream], false, true);
        {
            TElStream stream = fOwnerDocument.fEnc.getStream();
            byte[][] u={result};
            SBXMLCore.readArr(stream,u);
            result=u[0];
        }
        fOwnerDocument.fEnc.getStream().setPosition(p);
        return result;
    }
    else
    {
        throw new EElXMLError(725047,"Failed to load RawData.");
    }
}

public final String getOuterXML()
{
    String result = "";
    // Outer XML is the canonical form with method 0.
    result = getOuterXMLCanonical((short)0);
    return result;
}

public String getNodeValue()
{
    String result = "";
    result = "";
    return result;
}

public void setNodeValue(String aValue)
{
}

public TElXMLDOMNamedNodeMap getAttributes()
{
    TElXMLDOMNamedNodeMap result = null;
    result = null;
    return result;
}

/**
 * Children are freed before the links are cleared; this node is not unlinked from its parent here,
 * which is why removeChild unlinks before freeing.
 */
@Override
public void Destroy()
{
    clearChilds();
    fParentNode = null;
    fPreviousSibling = null;
    fNextSibling = null;
    super.Destroy();
}

/**
 * Throws when the parser or the codec is missing. Unlike safeParseFromStream, it restores the
 * parser position after the parse whether or not it succeeds.
 */
public final boolean reloadData(short LoadedData)
{
    boolean result = false;
    int i = 0;
    int p = 0;
    if ((parser() == null) || (getOwnerDocument().fEnc == null))
    {
        throw new EElXMLError(725046,"Failed to reload node data.");
    }
    else
    {
        p = (int)parser().getLastPos();
        result = parseFromStream(LoadedData,true);
        parser().setSPos(p);
        parser().nextChar();
        return result;
    }
}

/**
 * The base only passes the request to every child in order.
 */
public void unloadData(short DataToUnload)
{
    TElXMLDOMNode Node=null;
    Node = getFirstChild();
    while (Node != null)
    {
        Node.unloadData(DataToUnload);
        Node = Node.getNextSibling();
    }
}

/**
 * Output is captured by temporarily routing the parser to a string codec; fOEnc is reset before
 * the codec is freed, also when saving fails.
 */
public String getOuterXMLCanonical(short aMethod)
{
    String result = "";
    TElXMLStringCodec StrCodec=null;
    // A parser is created on the owner document when none exists and stays there for later calls.
    if (fOwnerDocument.fParser == null)
    {
        fOwnerDocument.fParser = new TElXMLParser(getOwnerDocument(), false, "", true);
    }
    StrCodec = new TElXMLStringCodec();
    {
        try
    {
        // While fOEnc is set, internalSaveToStream writes into StrCodec instead of the document
        // stream.
        fOwnerDocument.fParser.fOEnc = StrCodec;
        internalSaveToStream(aMethod);
        result = StrCodec.getData();
    }
finally        {
            fOwnerDocument.fParser.fOEnc = null;
            Object o[]={StrCodec};
			SBUtils.freeAndNil(o);
			StrCodec=(TElXMLStringCodec)o[0];
        }
    }        return result;
}

/**
 * The base ignores InclNSPrefixList and uses the plain canonical form.
 */
public String getOuterXMLCanonical(short aMethod, String InclNSPrefixList)
{
    String result = "";
    result = getOuterXMLCanonical(aMethod);
    return result;
}

public final TElXMLNodeSet selectNodes(String XPath)
{
    TElXMLNodeSet result = null;
    // The default namespace map is created once on the owner document and reused by later calls.
    if (getOwnerDocument().FDefaultNSMap == null)
    {
        getOwnerDocument().FDefaultNSMap = new TElXMLNamespaceMap();
    }
    result = selectNodes(XPath,getOwnerDocument().FDefaultNSMap);
    return result;
}

public final TElXMLNodeSet selectNodes(String XPath, TElXMLNamespaceMap NSMap)
{
    TElXMLNodeSet result = null;
    TElXPath XPathNavigator=null;
    XPathNavigator = new TElXPath();
    {
        try
    {
        // The character property table is set up on first use, before any query runs.
        if (!SBXMLCore.XMLCharPropsInitialized)
        {
            SBXMLCore.initializeXMLCharProps();
        }
        result = new TElXMLNodeSet(false);
        {
            // When the empty prefix maps to a non-empty URI, the empty prefix is added again with
            // an empty URI before the query runs.
            String s = NSMap.findNamespace("");
            if (((s==null)?0:s.length()) > 0)
            {
                NSMap.addNamespace("", "");
            }
        }
        XPathNavigator.processQuery(XPath,result,this,NSMap,null);
    }
finally        {
            Object o[]={XPathNavigator};
			SBUtils.freeAndNil(o);
			XPathNavigator=(TElXPath)o[0];
        }
    }        return result;
}

	public int getRelativeIndex() {
		int result = 0;
		result = fRelativeIndex;
		return result;
	}

	public TElXMLDOMNode getParentNode() {
		TElXMLDOMNode result = null;
		result = fParentNode;
		return result;
	}

	public TElXMLDOMNode getPreviousSibling() {
		TElXMLDOMNode result = null;
		result = fPreviousSibling;
		return result;
	}

	public TElXMLDOMNode getNextSibling() {
		TElXMLDOMNode result = null;
		result = fNextSibling;
		return result;
	}

	public TElXMLDOMDocument getOwnerDocument() {
		TElXMLDOMDocument result = null;
		result = fOwnerDocument;
		return result;
	}

	public int getRawDataLength() {
		int result = 0;
		result = fLenInStream;
		return result;
	}

/**
 * A null RefChild means append. With a RefChild but a null NewChild, nothing changes and null is
 * returned.
 */
public TElXMLDOMNode insertBefore(TElXMLDOMNode NewChild, TElXMLDOMNode RefChild)
{
    TElXMLDOMNode result = null;
    TElXMLDOMNode Node=null;
    result = NewChild;
    if (RefChild != null)
    {
    
        if (NewChild == null)
        {
        
            return result;
        }
        if ((fOwnerDocument != NewChild.fOwnerDocument))
        {
            throw new EXMLDOMWrongDocument(725049,"Node.InsertBefore");
        }
        if (NewChild.getNodeType() == SBXMLCore.ntDocument)
        {
            throw new EXMLDOMNotSupported(725050,"Node.InsertBefore w/ Document");
        }
        if (NewChild.getNodeType() == SBXMLCore.ntDocumentFragment)
        {
            throw new EXMLDOMNotSupported(725050,"Node.InsertBefore w/ DocumentFragment");
        }
        if (NewChild.fParentNode != null)
        {
            throw new EXMLDOMHierarchyRequest(725051,"Node.InsertBefore -> cannot reuse node");
        }
        if ((RefChild.getParentNode() != this))
        {
            throw new EXMLDOMNotFound(725011,"Node.InsertBefore");
        }
        // RefChild's old previous sibling is still in place at the redirect and at the copy below,
        // so RefChild.fPreviousSibling must be overwritten last.
        NewChild.fNextSibling = RefChild;
        if (getFirstChild() != RefChild)
        {
            RefChild.fPreviousSibling.fNextSibling = NewChild;
        }
        else
        {
            setFirstChild(NewChild);
        }
        NewChild.fPreviousSibling = RefChild.fPreviousSibling;
        RefChild.fPreviousSibling = NewChild;
        NewChild.fParentNode = this;
        // The new node takes RefChild's index and RefChild and all later siblings shift up: with
        // A(0) B(1) C(2), inserting X before B gives X 1, B 2, C 3.
        NewChild.fRelativeIndex = RefChild.fRelativeIndex;
        Node = RefChild;
        while (Node != null)
        {
            Node.fRelativeIndex++;
            Node = Node.getNextSibling();
        }
        if (NewChild.getNodeType() == SBXMLCore.ntElement)
        {
            ((TElXMLDOMElement)NewChild).updatePrefix(true);
        }
    }
    else
    {
        appendChild(NewChild);
    }
    return result;
}

/**
 * Inserts NewChild before OldChild, then removes and frees OldChild; with a null OldChild,
 * NewChild is simply appended.
 */
public TElXMLDOMNode replaceChild(TElXMLDOMNode NewChild, TElXMLDOMNode OldChild)
{
    TElXMLDOMNode result = null;
    insertBefore(NewChild,OldChild);
    if (OldChild != null)
    {
        removeChild(OldChild);
    }
    result = NewChild;
    return result;
}

/**
 * Unlinks OldChild, renumbers the siblings after it and frees it; null is ignored. Removing B from
 * A(0) B(1) C(2) leaves C with index 1.
 */
public void removeChild(TElXMLDOMNode OldChild)
{
    TElXMLDOMNode Node=null;
    if (OldChild != null)
    {
    
        if ((OldChild.getParentNode() != this))
        {
            throw new EXMLDOMNotFound(725011,"Node.RemoveChild");
        }
        if (getFirstChild() != OldChild)
        {
            OldChild.fPreviousSibling.fNextSibling = OldChild.fNextSibling;
        }
        else
        {
            // Removing the first or last child moves that end of the list to the neighbouring
            // sibling.
            setFirstChild(getFirstChild().fNextSibling);
        }
        if (getLastChild() != OldChild)
        {
            OldChild.fNextSibling.fPreviousSibling = OldChild.fPreviousSibling;
        }
        else
        {
            setLastChild(getLastChild().fPreviousSibling);
        }
        Node = OldChild.fNextSibling;
        while (Node != null)
        {
            Node.fRelativeIndex--;
            Node = Node.fNextSibling;
        }
        {
            Object o[]={OldChild};
			SBUtils.freeAndNil(o);
			OldChild=(TElXMLDOMNode)o[0];
        }
    }
}

/**
 * Null is ignored and returned. Checks run in order: same owner, not a document or fragment, not
 * this node or one of its ancestors, then not already attached.
 */
public TElXMLDOMNode appendChild(TElXMLDOMNode NewChild)
{
    TElXMLDOMNode result = null;
    TElXMLDOMNode Parent=null;
    result = NewChild;
    if (NewChild != null)
    {
        if ((fOwnerDocument != NewChild.fOwnerDocument))
        {
            throw new EXMLDOMWrongDocument(725049,"Node.AppendChild");
        }
        if (NewChild.getNodeType() == SBXMLCore.ntDocument)
        {
            throw new EXMLDOMNotSupported(725050,"Node.AppendChild w/ Document");
        }
        if (NewChild.getNodeType() == SBXMLCore.ntDocumentFragment)
        {
            throw new EXMLDOMNotSupported(725050,"Node.AppendChild w/ DocumentFragments");
        }
        Parent = this;
        // Walks from this node up to the root; finding NewChild on the way would make a cycle.
        while (Parent != null)
        {
            if (NewChild == Parent)
            {
                throw new EXMLDOMHierarchyRequest(725052,"Node.AppendChild -> cycled appending");
            }
            Parent = Parent.getParentNode();
        }
        if (NewChild.fParentNode != null)
        {
            throw new EXMLDOMHierarchyRequest(725051,"Node.AppendChild -> cannot reuse node");
        }
        // An empty list makes NewChild first with index 0; otherwise it goes after the current
        // last child with that child's index plus one, read before setLastChild changes it.
        if (getFirstChild() == null)
        {
            setFirstChild(NewChild);
            NewChild.fRelativeIndex = 0;
        }
        else
        {
            getLastChild().fNextSibling = NewChild;
            NewChild.fPreviousSibling = getLastChild();
            NewChild.fRelativeIndex = getLastChild().fRelativeIndex + 1;
        }
        setLastChild(NewChild);
        NewChild.fParentNode = this;
        if (NewChild.getNodeType() == SBXMLCore.ntElement)
        {
            ((TElXMLDOMElement)NewChild).updatePrefix(true);
        }
    }
    return result;
}

/**
 * NewChild must not be null when DisablePrefixUpdate is true, since its node type is read. The
 * finally block clears the flag even when appendChild throws.
 */
public final TElXMLDOMNode appendChild(TElXMLDOMNode NewChild, boolean DisablePrefixUpdate)
{
    TElXMLDOMNode result = null;
    if (!DisablePrefixUpdate || (NewChild.getNodeType() != SBXMLCore.ntElement))
    {
        result = appendChild(NewChild);
    }
    else
    {
        ((TElXMLDOMElement)NewChild).fDisablePrefixUpdate = true;
        {
            try
        {
            result = appendChild(NewChild);
        }
finally            {
                ((TElXMLDOMElement)NewChild).fDisablePrefixUpdate = false;
            }
        }        return result;
    }
    return result;
}

public boolean hasChildNodes()
{
    boolean result = false;
    if (getFirstChild() == null)
    {
        result = false;
    }
    else
    {
        result = true;
    }
    return result;
}

/**
 * Clones into this node's own document.
 */
public final TElXMLDOMNode cloneNode(boolean Deep)
{
    TElXMLDOMNode result = null;
    result = cloneNode(Deep,fOwnerDocument);
    return result;
}

/**
 * Adjacent text nodes are merged into the first; other children are normalized recursively.
 */
public final void normalize()
{
    TElXMLDOMNode p=null;
    TElXMLDOMNode n=null;
    n = getFirstChild();
    p = null;
    while (n != null)
    {
        // adjacent text nodes are merged into the first one
        if ((p == null) || (p.getNodeType() != SBXMLCore.ntText) || (n.getNodeType() != SBXMLCore.ntText))
        {
            n.normalize();
        }
        else
        {
            ((TElXMLDOMText)p).appendData(((TElXMLDOMText)n).getData());
            removeChild(n);
            n = p;
        }
        p = n;
        n = n.getNextSibling();
    }
}

public boolean hasAttributes()
{
    boolean result = false;
    result = false;
    return result;
}

public boolean isSupported(String Feature, String Version)
{
    boolean result = false;
    result = false;
    return result;
}

/**
 * The base always throws EXMLDOMNotSupported naming the runtime class, so cloneChildren fails on
 * any child that does not override this.
 */
public TElXMLDOMNode cloneNode(boolean Deep, TElXMLDOMDocument aCloneOwner)
{
    String z[] = {""};
    system.fpc_unicodestr_concat(z, "CloneNode isn't implemented for ", this.getClass().getName());
    throw new EXMLDOMNotSupported(724994,z[0]);
}

public final TElXMLDOMNode findNode(String aNodeName)
{
    TElXMLDOMNode result = null;
    result = findNode(aNodeName,false);
    return result;
}

/**
 * Depth-first: each child is compared before its subtree is searched, and the first match wins.
 * With Deep set, searching "B" under children A and B, where A holds a child named "B", returns
 * A's child.
 */
public final TElXMLDOMNode findNode(String aNodeName, boolean Deep)
{
    TElXMLDOMNode result = null;
    TElXMLDOMNode Child=null;
    result = null;
    Child = getFirstChild();
    while (Child != null)
    {
        // The comparison result is 0 when the names are equal.
        if (system.fpc_unicodestr_compare_equal(Child.getNodeName(), aNodeName) == 0)
        {
            result = Child;
            break;
        }
        if (Deep)
        {
            result = Child.findNode(aNodeName,Deep);
            if (result != null)
            {
                break;
            }
        }
        Child = Child.getNextSibling();
    }
    return result;
}

/**
 * Leaves the owner document null, so methods that reach the parser, codec or namespace map need it
 * set first.
 */
public TElXMLDOMNode()
{
}

public static void fpc_init_typed_consts_helper()
{
}

}//class TElXMLDOMNode
