package ObnoRix.XML;

import ObnoRix.Base.SBStrUtils;
import ObnoRix.Base.SBUtils;
import ObnoRix.Base.TElFileStream;
import ObnoRix.Base.TElStream;

import org.freepascal.rtl.FpcBaseProcVarType;
import org.freepascal.rtl.TMethod;
import org.freepascal.rtl.system;

public class TElXMLDOMDocument extends TElXMLDOMNode
{
  protected TElXMLDOMImplementation fImplementation;
  protected String FXMLVersion;
  protected String FOriginalEncoding;
  protected int FStandAlone;
  protected TElXMLCodec fEnc;
  protected TElXMLParser fParser;
  protected boolean FWriteBOM;
  protected TElXMLNamespaceMap FDefaultNSMap;
  protected TElXMLDOMAttr FXmlNS;
  protected TElXMLDOMNode fFirstChild;
  protected TElXMLDOMNode fLastChild;
  protected TElXMLDOMNodeList fChildNodes;

  static
  {
    fpc_init_typed_consts_helper();
  }

  public int getNodeType()
  {
    int result = 0;
    result = SBXMLCore.ntDocument;
    return result;
  }

  public String getLocalName()
  {
    String result = "";
    result = "#document";
    return result;
  }

  public TElXMLDOMNode getFirstChild()
  {
    TElXMLDOMNode result = null;
    result = this.fFirstChild;
    return result;
  }

  public TElXMLDOMNode getLastChild()
  {
    TElXMLDOMNode result = null;
    result = this.fLastChild;
    return result;
  }

  protected void setFirstChild(TElXMLDOMNode Node)
  {
    this.fFirstChild = Node;
  }

  protected void setLastChild(TElXMLDOMNode Node)
  {
    this.fLastChild = Node;
  }

  protected void clearChilds()
  {
    super.clearChilds();
    this.fFirstChild = null;
    this.fLastChild = null;
  }

  public TElXMLDOMNodeList getChildNodes()
  {
    TElXMLDOMNodeList result = null;
    if (this.fChildNodes == null)
      this.fChildNodes = new TElXMLDOMNodeList(this, "*", false);
    result = this.fChildNodes;
    return result;
  }

  protected boolean parseFromStream(short Mode, boolean aReload)
  {
    final DocumentParseVars vars = new DocumentParseVars();
    String text = "";
    boolean result = false;
    TElXMLDOMNode n = null;
    boolean dtd = false;
    int CheckForRes = 0;
    vars.self = this;
    n = null;
    if (!aReload)
    {
      parseStartUp(vars);
      dtd = false;
      while (!vars.self.parser().seof())
      {
        // a document type, processing instruction, comment or element starts here
        CheckForRes = vars.self.parser().checkForMulti(new int[]{SBXMLCore.ExpIdxStDoctype, SBXMLCore.ExpIdxLTQ, SBXMLCore.ExpIdxStComment, SBXMLCore.ExpIdxLT}, true);
        switch (CheckForRes)
        {
          case SBXMLCore.ExpIdxLT:
            {
              n = vars.self.createElementNS("", " ");
              break;
            }
          case SBXMLCore.ExpIdxStComment:
            {
              n = vars.self.createComment("");
              break;
            }
          case SBXMLCore.ExpIdxLTQ:
            {
              n = vars.self.createProcessingInstruction(" ", "");
              break;
            }
          case SBXMLCore.ExpIdxStDoctype:
            {
              if (dtd)
                vars.self.parser().raiseExc("TElXMLDOMDocument: duplicate DTD");
              n = new TElXMLDOMDocumentType(vars.self);
              if (!n.parseFromStream(Mode, false))
              {
                Object[] os = new Object[]{n};
                SBUtils.freeAndNil(os);
                n = (TElXMLDOMNode) os[0];
                vars.self.parser().raiseExc("TElXMLDOMDocument: DTD parsing error");
              }
              dtd = true;
              vars.self.appendChild(n);
              continue;
            }
          default:
            {
              long textPos = vars.self.parser().getLastPos();
              text = vars.self.parser().getWhile(SBXMLCore.ctXMLBlank);
              try
              {
                if ((text == null ? 0 : text.length()) == 0)
                  vars.self.parser().raiseExc("TElXMLDOMDocument: element expected");
                vars.self.appendChild(vars.self.fOwnerDocument.createTextNode(text));
                // The blanks keep their place in the stream, so reloadData and getRawData find them.
                vars.self.fLastChild.fPosInStream = (int)textPos;
                vars.self.fLastChild.fLenInStream = (int)((vars.self.parser().FLastCharUsed ? vars.self.parser().getSPos() : vars.self.parser().getLastPos()) - textPos);
              }
              finally
              {
                String[] ss = new String[]{text};
                SBUtils.releaseString(ss);
                text = ss[0];
              }
              continue;
            }
        }
        if (!n.parseFromStream(Mode, false))
        {
          Object[] os = new Object[]{n};
          SBUtils.freeAndNil(os);
          n = (TElXMLDOMNode) os[0];
          vars.self.parser().raiseExc("TElXMLDOMDocument: parsing error");
        }
        vars.self.appendChild(n);
      }
      if (!vars.self.parser().FLastCharUsed)
      {
        n = vars.self.fOwnerDocument.createTextNode("");
        vars.self.appendChild(n);
        if (!n.parseFromStream(Mode, false))
          vars.self.parser().raiseExc("TElXMLDOMDocument: parsing error");
      }
    }
    else
    {
      vars.self.reloadChildrenFromStream(Mode);
    }
    result = true;
    return result;
  }

  public static final void parseStartUp(final DocumentParseVars vars)
  {
    char c = '\u0000';
    TElXMLCodec codec = null;
    vars.self.FXMLVersion = "";
    vars.self.FOriginalEncoding = "";
    vars.self.FStandAlone = -1;
    long p = vars.self.parser().getLastPos();
    if (vars.self.parser().checkFor("<?xml", false))
    {
      if (!SBXMLCore.isXMLblank(vars.self.parser().getLast()))
      {
        vars.self.parser().setSPos(p);
        vars.self.parser().nextChar();
      }
      else
      {
        vars.self.parser().skipBlank();
        vars.self.parser().expectString("version");
        vars.self.parser().skipBlank();
        if (!vars.self.parser().checkFor("=", false))
          vars.self.parser().raiseExc("ParseStartUp: \"=\" expected");
        vars.self.parser().skipBlank();
        c = vars.self.parser().getLast();
        switch (c)
        {
          case '\"':
          case '\'':
            {
              vars.self.parser().nextChar();
              vars.self.FXMLVersion = vars.self.parser().getWhile(SBXMLCore.ctXMLverchars);
              vars.self.parser().expectString(system.fpc_uchar_to_unicodestr(c));
              break;
            }
          default:
            {
              vars.self.parser().raiseExc("ParseStartUp: quote expected");
              break;
            }
        }
        vars.self.parser().skipBlank();
        if (vars.self.parser().checkFor("encoding", false))
        {
          vars.self.parser().skipBlank();
          if (!vars.self.parser().checkFor("=", false))
            vars.self.parser().raiseExc("ParseStartUp: \"=\" expected");
          vars.self.parser().skipBlank();
          c = vars.self.parser().getLast();
          switch (c)
          {
            case '\"':
            case '\'':
              {
                vars.self.parser().nextChar();
                if (!SBXMLCore.isletter(vars.self.parser().getLast()))
                  vars.self.parser().raiseExc("ParseStartUp: expected letter (A-Z,a-z)");
                vars.self.FOriginalEncoding = vars.self.parser().getWhile(32768);
                vars.self.parser().expectString(system.fpc_uchar_to_unicodestr(c));
                if (system.fpc_unicodestr_compare_equal(SBStrUtils.lowerCase(vars.self.fEnc.getName()), SBStrUtils.lowerCase(vars.self.FOriginalEncoding)) != 0)
                {
                  codec = TElXMLCodec.getCodec(TElXMLCodec.class, vars.self.FOriginalEncoding);
                  if (codec == null)
                    vars.self.parser().raiseExc("ParseStartUp: invalid encoding name");
                  vars.self.fEnc.migrateTo(codec);
                  Object[] os = new Object[]{vars.self.fEnc};
                  SBUtils.freeAndNil(os);
                  vars.self.fEnc = (TElXMLCodec) os[0];
                  vars.self.fEnc = codec;
                  vars.self.parser().fDocEnc = codec;
                }
                break;
              }
            default:
              {
                vars.self.parser().raiseExc("ParseStartUp: quote expected");
                break;
              }
          }
        }
        vars.self.parser().skipBlank();
        if (vars.self.parser().checkFor("standalone", false))
        {
          vars.self.parser().skipBlank();
          if (!vars.self.parser().checkFor("=", false))
            vars.self.parser().raiseExc("ParseStartUp: \"=\" expected");
          vars.self.parser().skipBlank();
          c = vars.self.parser().getLast();
          switch (c)
          {
            case '\"':
            case '\'':
              {
                vars.self.parser().nextChar();
                if (vars.self.parser().checkFor(""
                 + "yes"
                 + system.fpc_uchar_to_unicodestr(c), false))
                  vars.self.FStandAlone = 1;
                else
                  if (vars.self.parser().checkFor(""
                   + "no"
                   + system.fpc_uchar_to_unicodestr(c), false))
                  vars.self.FStandAlone = 0;
                else
                  vars.self.parser().raiseExc(""
                   + ""
                   + system.fpc_uchar_to_unicodestr(c)
                   + "yes"
                   + system.fpc_uchar_to_unicodestr(c)
                   + " or "
                   + system.fpc_uchar_to_unicodestr(c)
                   + "no"
                   + system.fpc_uchar_to_unicodestr(c)
                   + " expected");
                break;
              }
          }
          vars.self.parser().skipBlank();
        }
        vars.self.parser().expectString("?>");
      }
    }
  }

  protected void internalSaveToStream(short aMethod)
  {
    final DocumentSaveVars vars = new DocumentSaveVars();
    String lEncoding = "";
    String Ver = "";
    vars.self = this;
    try
    {
      if (vars.self.parser().fOEnc == null)
        vars.self.fEnc.writeStartup();
      else
        vars.self.parser().fOEnc.writeStartup();
      if (vars.self.parser().fOEnc == null)
        lEncoding = vars.self.fEnc.getName();
      else
        lEncoding = vars.self.parser().fOEnc.getName();
      switch (aMethod)
      {
        case 6:
        case 7:
          {
            if ((system.fpc_unicodestr_compare_equal(SBStrUtils.lowerCase(lEncoding), "utf-8") != 0) && (system.fpc_unicodestr_compare_equal(SBStrUtils.lowerCase(lEncoding), "utf-16") != 0))
              throw new EElXMLEncodingError(725055, "Canonical form must be encoded in UTF-8");
            break;
          }
      }
      Ver = vars.self.FXMLVersion;
      if ((Ver == null ? 0 : Ver.length()) == 0)
        if (system.fpc_unicodestr_compare_equal(SBStrUtils.lowerCase(vars.self.FOriginalEncoding), SBStrUtils.lowerCase(lEncoding)) != 0)
          if ((vars.self.FOriginalEncoding == null ? 0 : vars.self.FOriginalEncoding.length()) > 0)
            Ver = "1.0";
          else
            if (((vars.self.FOriginalEncoding == null ? 0 : vars.self.FOriginalEncoding.length()) == 0) && (system.fpc_unicodestr_compare_equal(SBStrUtils.lowerCase(lEncoding), "utf-8") != 0))
            Ver = "1.0";
      if ((Ver == null ? 0 : Ver.length()) > 0)
        switch (aMethod)
        {
          case 6:
          case 7:
            {
              break;
            }
          default:
            {
              vars.self.parser().write(""
               + ""
               + "<?xml version=\""
               + Ver
               + "\"");
              if ((lEncoding == null ? 0 : lEncoding.length()) > 0)
                vars.self.parser().write(""
                 + " encoding=\""
                 + lEncoding
                 + "\"");
              if (vars.self.FStandAlone > -1)
                vars.self.parser().write(""
                 + " standalone=\""
                 +  standAloneValue(vars)
                 + "\"");
              vars.self.parser().write("?>");
              switch (aMethod)
              {
                case 0:
                case 5:
                  {
                    break;
                  }
                default:
                  {
                    vars.self.parser().write('\n');
                    break;
                  }
              }
              break;
            }
        }
      vars.self.saveChildrenToStream(aMethod);
    }
    finally
    {
      String[] ss = new String[]{lEncoding};
      SBUtils.releaseString(ss);
      lEncoding = ss[0];
      String[] ss1 = new String[]{Ver};
      SBUtils.releaseString(ss1);
      Ver = ss1[0];
    }
  }

  public static final String standAloneValue(final DocumentSaveVars vars)
  {
    String result = "";
    if (vars.self.FStandAlone > 0)
      result = "yes";
    else
      result = "no";
    return result;
  }

  public final TElXMLDOMElement getDocumentElement()
  {
    TElXMLDOMElement result = null;
    TElXMLDOMNode Node = null;
    result = null;
    Node = this.getFirstChild();
    while (Node != null)
    {
      if (Node.getNodeType() == SBXMLCore.ntElement)
      {
        result = (TElXMLDOMElement) Node;
        break;
      }
      Node = Node.getNextSibling();
    }
    return result;
  }

  public final TElXMLDOMDocumentType getDocumentType()
  {
    TElXMLDOMDocumentType result = null;
    TElXMLDOMNode Node = null;
    result = null;
    Node = this.getFirstChild();
    while (Node != null)
    {
      if (Node.getNodeType() == SBXMLCore.ntDocumentType)
      {
        result = (TElXMLDOMDocumentType) Node;
        break;
      }
      Node = Node.getNextSibling();
    }
    return result;
  }

  public TElXMLDOMDocument()
  {
    super(null);
    {
      this.fOwnerDocument = this;
      this.FOriginalEncoding = SBXMLDefs.EmptyXMLString;
      this.FXMLVersion = "1.0";
      this.FStandAlone = -1;
      this.fFirstChild = null;
      this.fLastChild = null;
      this.fChildNodes = null;
      this.FXmlNS = new TElXMLDOMAttr(this);
      this.FXmlNS.fPrefix = "xmlns";
      this.FXmlNS.fNodeName = "xml";
      this.FXmlNS.setNodeValue("http://www.w3.org/XML/1998/namespace");
      this.fEnc = null;
      this.fParser = null;
      this.FDefaultNSMap = null;
      this.fImplementation = null;
      this.FWriteBOM = true;
    }
    return;
  }

  public void Destroy()
  {
    if (this.fChildNodes != null)
    {
      Object[] os = new Object[]{this.fChildNodes};
      SBUtils.freeAndNil(os);
      this.fChildNodes = (TElXMLDOMNodeList) os[0];
    }
    Object[] os = new Object[]{this.fEnc};
    SBUtils.freeAndNil(os);
    this.fEnc = (TElXMLCodec) os[0];
    Object[] os1 = new Object[]{this.fParser};
    SBUtils.freeAndNil(os1);
    this.fParser = (TElXMLParser) os1[0];
    Object[] os2 = new Object[]{this.FDefaultNSMap};
    SBUtils.freeAndNil(os2);
    this.FDefaultNSMap = (TElXMLNamespaceMap) os2[0];
    Object[] os3 = new Object[]{this.FXmlNS};
    SBUtils.freeAndNil(os3);
    this.FXmlNS = (TElXMLDOMAttr) os3[0];
    String[] ss = new String[]{this.FOriginalEncoding};
    SBUtils.releaseString(ss);
    this.FOriginalEncoding = ss[0];
    String[] ss1 = new String[]{this.FXMLVersion};
    SBUtils.releaseString(ss1);
    this.FXMLVersion = ss1[0];
    super.Destroy();
  }

  public final void loadFromStream(TElStream aStream)
  {
    loadFromStream(aStream, "", true);
  }

  public final void loadFromStream(TElStream aStream, String DefaultEncoding, boolean NormalizeNEL)
  {
    Object[] os = new Object[]{this.fEnc};
    SBUtils.freeAndNil(os);
    this.fEnc = (TElXMLCodec) os[0];
    Object[] os1 = new Object[]{this.fParser};
    SBUtils.freeAndNil(os1);
    this.fParser = (TElXMLParser) os1[0];
    while (this.fLastChild != null)
      this.removeChild(this.fLastChild);
    this.fEnc = new TElXMLUTF8Codec();
    this.fEnc.setStream(aStream);
    if ((DefaultEncoding == null ? 0 : DefaultEncoding.length()) <= 0)
      this.fParser = new TElXMLParser(this, true, "utf-8", NormalizeNEL);
    else
      this.fParser = new TElXMLParser(this, true, DefaultEncoding, NormalizeNEL);
    this.safeParseFromStream(SBXMLCore.LoadAllData, false);
    Object[] os2 = new Object[]{this.fEnc};
    SBUtils.freeAndNil(os2);
    this.fEnc = (TElXMLCodec) os2[0];
    Object[] os3 = new Object[]{this.fParser};
    SBUtils.freeAndNil(os3);
    this.fParser = (TElXMLParser) os3[0];
  }

  public final void loadFromStream(TElStream aStream, boolean OwnStream, short DataToLoad)
  {
    loadFromStream(aStream, OwnStream, DataToLoad, "", true);
  }

  public final void loadFromStream(TElStream aStream, boolean OwnStream, short DataToLoad, String DefaultEncoding, boolean NormalizeNEL)
  {
    Object[] os = new Object[]{this.fEnc};
    SBUtils.freeAndNil(os);
    this.fEnc = (TElXMLCodec) os[0];
    Object[] os1 = new Object[]{this.fParser};
    SBUtils.freeAndNil(os1);
    this.fParser = (TElXMLParser) os1[0];
    while (true)
    {
      if (this.fLastChild == null)
      {
        if (!OwnStream)
        {
          this.fEnc = new TElXMLUTF8Codec();
          this.fEnc.setStream(aStream);
        }
        else
        {
          this.fEnc = new TElXMLUTF8Codec(aStream);
        }
        if ((DefaultEncoding == null ? 0 : DefaultEncoding.length()) <= 0)
          this.fParser = new TElXMLParser(this, true, "utf-8", NormalizeNEL);
        else
          this.fParser = new TElXMLParser(this, true, DefaultEncoding, NormalizeNEL);
        this.safeParseFromStream(DataToLoad, false);
        return;
      }
      this.removeChild(this.fLastChild);
    }
  }

  public final void saveToStream(TElStream aStream)
  {
    saveToStream(aStream, (short) 0, "");
  }

  public final void saveToStream(TElStream aStream, short aMethod)
  {
    saveToStream(aStream, aMethod, "");
  }

  public final void saveToStream(TElStream aStream, short aMethod, TElXMLCodec aEncoding)
  {
    TElXMLCodec codec = null;
    if (this.fParser == null)
      this.fParser = new TElXMLParser(this, false, "", true);
    if (aEncoding != null)
    {
      this.fParser.fOEnc = aEncoding;
    }
    else
    {
      codec = new TElXMLUTF8Codec();
      this.fParser.fOEnc = codec;
      this.fParser.fOEnc.setWriteBOM(this.FWriteBOM);
    }
    this.fParser.fOEnc.setStream(aStream);
    try
    {
      this.safeSaveToStream(aMethod);
    }
    finally
    {
      if (aEncoding != null)
      {
        aEncoding.flush();
        this.fParser.fOEnc = null;
      }
      else
      {
        Object[] os = new Object[]{this.fParser.fOEnc};
        SBUtils.freeAndNil(os);
        this.fParser.fOEnc = (TElXMLCodec) os[0];
      }
    }
  }

  public final void saveToStream(TElStream aStream, short aMethod, String aCharset)
  {
    if (this.fParser == null)
      this.fParser = new TElXMLParser(this, false, "", true);
    if ((aCharset == null ? 0 : aCharset.length()) <= 0)
      this.fParser.fOEnc = new TElXMLUTF8Codec();
    else
      this.fParser.fOEnc = TElXMLCodec.getCodec(TElXMLCodec.class, aCharset);
    this.fParser.fOEnc.setWriteBOM(this.FWriteBOM);
    this.fParser.fOEnc.setStream(aStream);
    try
    {
      this.safeSaveToStream(aMethod);
    }
    finally
    {
      Object[] os = new Object[]{this.fParser.fOEnc};
      SBUtils.freeAndNil(os);
      this.fParser.fOEnc = (TElXMLCodec) os[0];
    }
  }

  public final void loadFromFile(String aFileName)
  {
    loadFromFile(aFileName, "", true);
  }

  public final void loadFromFile(String aFileName, String DefaultEncoding, boolean NormalizeNEL)
  {
    TElStream Stream = null;
    Stream = null;
    Stream = new TElFileStream(aFileName, "r", false);
    try
    {
      loadFromStream(Stream, DefaultEncoding, NormalizeNEL);
    }
    finally
    {
      Object[] os = new Object[]{Stream};
      SBUtils.freeAndNil(os);
      Stream = (TElStream) os[0];
    }
  }

  public final void loadFromFile(String aFileName, short DataToLoad)
  {
    loadFromFile(aFileName, DataToLoad, "", true);
  }

  public final void loadFromFile(String aFileName, short DataToLoad, String DefaultEncoding, boolean NormalizeNEL)
  {
    TElStream Stream = null;
    Stream = null;
    Stream = new TElFileStream(aFileName, "r", false);
    loadFromStream(Stream, true, DataToLoad, DefaultEncoding, NormalizeNEL);
  }

  public final void saveToFile(String aFileName)
  {
    saveToFile(aFileName, (short) 0, "");
  }

  public final void saveToFile(String aFileName, short aMethod)
  {
    saveToFile(aFileName, aMethod, "");
  }

  public final void saveToFile(String aFileName, short aMethod, TElXMLCodec aEncoding)
  {
    TElStream Stream = null;
    Stream = null;
    Stream = new TElFileStream(aFileName, "rw", false);
    try
    {
      Stream.setSize(0L);
      saveToStream(Stream, aMethod, aEncoding);
    }
    finally
    {
      Object[] os = new Object[]{Stream};
      SBUtils.freeAndNil(os);
      Stream = (TElStream) os[0];
    }
  }

  public final void saveToFile(String aFileName, short aMethod, String aCharset)
  {
    TElStream Stream = null;
    Stream = null;
    Stream = new TElFileStream(aFileName, "rw", false);
    try
    {
      Stream.setSize(0L);
      saveToStream(Stream, aMethod, aCharset);
    }
    finally
    {
      Object[] os = new Object[]{Stream};
      SBUtils.freeAndNil(os);
      Stream = (TElStream) os[0];
    }
  }

  public TElXMLDOMImplementation getImpl()
  {
    TElXMLDOMImplementation result = null;
    result = this.fImplementation;
    return result;
  }

  public TElXMLDOMAttr getXmlNS()
  {
    TElXMLDOMAttr result = null;
    result = this.FXmlNS;
    return result;
  }

  public final void reloadAll()
  {
    TElXMLDOMNode n = null;
    n = this.getFirstChild();
    while (n != null)
    {
      n.parseFromStream(SBXMLCore.LoadAllData, true);
      n = n.getNextSibling();
    }
  }

  public final String lookupEntityByRef(String aRef)
  {
    String result = "";
    TElXMLDOMDocumentType DocType = null;
    result = SBXMLDefs.EmptyXMLString;
    DocType = this.getDocumentType();
    if (DocType != null)
      result = DocType.lookupEntityByRef(aRef);
    return result;
  }

  public TElXMLDOMElement createElement(String TagName)
  {
    TElXMLDOMElement result = null;
    result = new TElXMLDOMElement(this);
    result.fPrefix = SBXMLCore.xmlGetPrefix(TagName);
    result.fNodeName = SBXMLCore.xmlGetLocalName(TagName);
    if ((result.fNodeName == null ? 0 : result.fNodeName.length()) != 0)
      return result;
    else
      throw new EXMLDOMSyntax(725044, "CreateElement w/ empty tag name");
  }

  public final TElXMLDOMDocumentFragment createDocumentFragment()
  {
    TElXMLDOMDocumentFragment result = null;
    result = new TElXMLDOMDocumentFragment(this);
    return result;
  }

  public final TElXMLDOMText createTextNode(String Data)
  {
    TElXMLDOMText result = null;
    result = new TElXMLDOMText(this);
    result.fNodeValue = Data;
    return result;
  }

  public final TElXMLDOMComment createComment(String Data)
  {
    TElXMLDOMComment result = null;
    result = new TElXMLDOMComment(this);
    result.fNodeValue = Data;
    return result;
  }

  public TElXMLDOMAttr createAttribute(String Name)
  {
    TElXMLDOMAttr result = null;
    result = new TElXMLDOMAttr(this);
    result.fPrefix = SBXMLCore.xmlGetPrefix(Name);
    result.fNodeName = SBXMLCore.xmlGetLocalName(Name);
    if ((result.fNodeName == null ? 0 : result.fNodeName.length()) != 0)
      return result;
    else
      throw new EXMLDOMSyntax(725045, "CreateAttributeNS w/ empty name");
  }

  public final TElXMLDOMNodeList getElementsByTagName(String TagName)
  {
    TElXMLDOMNodeList result = null;
    result = new TElXMLDOMNodeList(this, TagName, false);
    return result;
  }

  public final TElXMLDOMNode importNode(TElXMLDOMNode aNode, boolean Deep)
  {
    TElXMLDOMNode result = null;
    result = aNode.cloneNode(Deep, this);
    return result;
  }

  public TElXMLDOMElement createElementNS(String aNSURI, String aName)
  {
    TElXMLDOMElement result = null;
    result = new TElXMLDOMElement(this);
    result.fNamespaceURI = aNSURI;
    result.fPrefix = SBXMLCore.xmlGetPrefix(aName);
    result.fNodeName = SBXMLCore.xmlGetLocalName(aName);
    if ((result.fNodeName == null ? 0 : result.fNodeName.length()) != 0)
      return result;
    else
      throw new EXMLDOMSyntax(725044, "CreateElementNS w/ empty tag name");
  }

  public TElXMLDOMAttr createAttributeNS(String aNSURi, String aName)
  {
    TElXMLDOMAttr result = null;
    result = new TElXMLDOMAttr(this);
    result.fNamespaceURI = aNSURi;
    result.fPrefix = SBXMLCore.xmlGetPrefix(aName);
    result.fNodeName = SBXMLCore.xmlGetLocalName(aName);
    if ((result.fNodeName == null ? 0 : result.fNodeName.length()) != 0)
      return result;
    else
      throw new EXMLDOMSyntax(725045, "CreateAttributeNS w/ empty name");
  }

  public final TElXMLDOMNodeList getElementsByTagNameNS(String aNSURi, String aName)
  {
    TElXMLDOMNodeList result = null;
    result = new TElXMLDOMNodeList(this, aNSURi, aName, false);
    return result;
  }

  public final TElXMLDOMElement getElementByID(String aElementID)
  {
    final ElementIdVars vars = new ElementIdVars();
    TElXMLDOMElement result = null;
    vars.aElementID = aElementID;
    if (this.getDocumentElement() == null)
      result = null;
    else
      result = (TElXMLDOMElement) searchById(vars, this);
    return result;
  }

  public static final TElXMLDOMNode searchById(final ElementIdVars vars, TElXMLDOMNode Element)
  {
    TElXMLDOMNode result = null;
    TElXMLDOMNode Node = null;
    result = null;
    Node = Element.getFirstChild();
    while (Node != null)
    {
      if (Node.getNodeType() == SBXMLCore.ntElement)
      {
        if (system.fpc_unicodestr_compare_equal(((TElXMLDOMElement) Node).getAttribStrings("Id"), vars.aElementID) == 0)
        {
          result = Node;
          return result;
        }
        else
        {
          result = searchById(vars, Node);
          if (result != null)
            return result;
        }
      }
      Node = Node.getNextSibling();
    }
    return result;
  }

  public final TElXMLDOMEntity createEntity(String Data)
  {
    TElXMLDOMEntity result = null;
    result = new TElXMLDOMEntity(this);
    result.fNodeName = Data;
    if ((result.fNodeName == null ? 0 : result.fNodeName.length()) != 0)
      return result;
    else
      throw new EXMLDOMSyntax(725045, "CreateEntity w/ empty name");
  }

  public TElXMLDOMCDATASection createCDATASection(String Data)
  {
    TElXMLDOMCDATASection result = null;
    result = new TElXMLDOMCDATASection(this);
    result.fNodeValue = Data;
    return result;
  }

  public TElXMLDOMProcessingInstruction createProcessingInstruction(String Target, String Data)
  {
    TElXMLDOMProcessingInstruction result = null;
    result = new TElXMLDOMProcessingInstruction(this);
    result.fNodeName = Target;
    result.fNodeValue = Data;
    if ((result.fNodeName == null ? 0 : result.fNodeName.length()) != 0)
      return result;
    else
      throw new EXMLDOMSyntax(725045, "CreateProcessingInstruction w/ empty target");
  }

  public TElXMLDOMEntityReference createEntityReference(String Name)
  {
    TElXMLDOMEntityReference result = null;
    result = new TElXMLDOMEntityReference(this);
    result.fNodeName = Name;
    result.fNodeValue = Name;
    if ((result.fNodeName == null ? 0 : result.fNodeName.length()) != 0)
      return result;
    else
      throw new EXMLDOMSyntax(725045, "CreateEntityReference w/ empty name");
  }

  public String getOriginalEncoding()
  {
    String result = "";
    result = this.FOriginalEncoding;
    return result;
  }

  public String getVersion()
  {
    String result = "";
    result = this.FXMLVersion;
    return result;
  }

  public void setVersion(String Value)
  {
    this.FXMLVersion = Value;
  }

  public boolean getWriteBOM()
  {
    boolean result = false;
    result = this.FWriteBOM;
    return result;
  }

  public void setWriteBOM(boolean Value)
  {
    this.FWriteBOM = Value;
  }

  protected TElXMLDOMDocument(TElXMLDOMDocument aOwner)
  {
    super(aOwner);
  }

  public static TElXMLDOMDocument create__fpcvirtualclassmethod__(final Class<? extends TElXMLDOMDocument> Self)
  {
    TElXMLDOMDocument result = null;
    result = new TElXMLDOMDocument();
    return result;
  }

  public static TElXMLDOMDocument create(final Class<? extends TElXMLDOMDocument> Self)
  {
    TElXMLDOMDocument result = null;
    VirtualClassMethodProcVar pv = new VirtualClassMethodProcVar();
    new VirtualClassMethodProcVar(Self, "create__fpcvirtualclassmethod__", new Class[]{Class.class}).fpcDeepCopy(pv);
    result = pv.invoke();
    return result;
  }

  public static void fpc_init_typed_consts_helper()
  {
  }

  private static final class VirtualClassMethodProcVar extends FpcBaseProcVarType
  {
    public VirtualClassMethodProcVar(Object inst, String methodName, Class[] argTypes)
    {
      super(inst, methodName, argTypes);
    }

    public VirtualClassMethodProcVar(TMethod meth)
    {
      super(meth);
    }

    public VirtualClassMethodProcVar()
    {
    }

    public final TElXMLDOMDocument invoke()
    {
      TElXMLDOMDocument result = null;
      Object[] os = new Object[0];
      result = (TElXMLDOMDocument) invokeObjectFunc(os);
      return result;
    }
  }

}
