/*
 * Comment node that parses "<!--...-->" from the parser's input, writes it back and clones it. It
 * shares the base class's lazy-load fields fPosInStream, fLenInStream, fLoaded and fNodeValue.
 * When the mode lacks dlmComment, the body is skipped and left unloaded. Saving and cloning then
 * reload it temporarily and clear it again afterwards. On save, a comment that is a direct child
 * of a document goes on its own line relative to the document element.
 */
package ObnoRix.XML;

public class TElXMLDOMComment extends TElXMLDOMCharacterData
{
	static
	{
		fpc_init_typed_consts_helper();
	}

	public int getNodeType()
	{
	  int result = 0;
	  result = SBXMLCore.ntComment;
	  return result;
	}

	public String getLocalName()
	{
	  String result = "";
	  result = "#comment";
	  return result;
	}

protected short getDelayLoadModeType()
{
	short result = 0;
    result = SBXMLCore.dlmComment;
    return result;
}

	protected TElXMLDOMComment ( TElXMLDOMDocument aOwner)
	{
		super(aOwner);
	}

	/**
	 * Follows the same start-offset and reload steps as the base class, keyed on dlmComment
	 * instead of dlmText.
	 */
	protected boolean parseFromStream(short Mode, boolean aReload)
	{
		boolean result = false;

	  result = false;
	  if(!aReload) this.fPosInStream = (int)this.parser().getLastPos();
	  else
	  {
	    if(SBXMLCore.dlmComment !=  (Mode & SBXMLCore.dlmComment)) { result = true; return result; }
	    this.parser().setSPos(this.fPosInStream);
	    this.parser().nextChar();
	  }

	  //<!--.....-->
	  if(this.parser().checkFor("<!--", false) !=  true) this.parser().raiseExc("TElXMLDOMComment: invalid comment signature");
	  else
	  {
	    // Skipping leaves fLoaded false; otherwise untilString keeps the text between the markers
	    // as the value.
	    if(SBXMLCore.dlmComment !=  (Mode & SBXMLCore.dlmComment)) { this.parser().untilStringSkip("-->"); this.fLoaded = false; }
	    else { this.fNodeValue = this.parser().untilString("-->", false);  this.fLoaded = true; }
	    result = true;
	  }

	  
	  // Span covers the whole comment from the recorded start through "-->".
	  this.fLenInStream = (int)((this.parser().FLastCharUsed ? this.parser().getSPos() : this.parser().getLastPos()) - this.fPosInStream);

	  return result;
	}

	protected void internalSaveToStream(short aMethod)
	{
		TElXMLDOMElement DocEl = null;
		boolean UnloadData = false;

	  int saveNode;saveNode=0;
	// Only methods 0, 2, 4, 5 and 7 write the comment; any other value writes nothing.
	if((aMethod == 0) || (aMethod == 5) || (aMethod == 2) || (aMethod == 7) || (aMethod == 4) )saveNode=-1;
	
	  if(saveNode!=0)
	  {
	    UnloadData = false;
	    if(!this.fLoaded)
	    {
	      this.reloadData(SBXMLCore.LoadAllData);
	      UnloadData = true;
	    }

	    // The document element is looked up only when the parent is the document; for any other
	    // parent no newlines are added.
	    if( !(this.getParentNode() instanceof TElXMLDOMDocument) ) DocEl = null;
	    else DocEl = ((TElXMLDOMDocument)this.getParentNode()).getDocumentElement();
	    //unless aMethod is 0, a comment after the document element starts on a new line

	    if( (aMethod != 0) && (DocEl != null) && (this.getRelativeIndex() > DocEl.getRelativeIndex()) )
	      this.parser().write((char)10);

	    this.parser().write("<!--");
	    this.parser().write(this.fNodeValue);
	    this.parser().write("-->");

        //unless aMethod is 0, a comment before the document element ends with a new line
        if( (aMethod != 0) && (DocEl != null) && (this.getRelativeIndex() < DocEl.getRelativeIndex()) ) this.parser().write((char)10);

	    if(UnloadData)
	    {
	      this.fNodeValue = "";
	      this.fLoaded = false;
	    }
	  }
	}

	/**
	 * Deep is not used; the source's text is reloaded if needed, copied to a new comment for
	 * aCloneOwner, and the source is returned to its unloaded state.
	 */
	public TElXMLDOMNode cloneNode(boolean Deep, TElXMLDOMDocument aCloneOwner)
	{
	  TElXMLDOMNode result = null;
	  TElXMLDOMComment nc = null;
	  boolean UnloadData = false;

	  UnloadData = false;
	  if(!this.fLoaded)
	  {
	    this.reloadData(SBXMLCore.LoadAllData);
	    UnloadData = true;
	  }

	  // The owner constructor sets fLoaded true, so the copy holds its text as loaded.
	  nc = new TElXMLDOMComment(aCloneOwner);

	  nc.fNodeValue = this.fNodeValue;

	  if(UnloadData)
	  {
	    this.fNodeValue = "";
	    this.fLoaded = false;
	  }

	  result = nc;
	  return result;
	}

	public TElXMLDOMComment()
	{
	}

	public static void fpc_init_typed_consts_helper()
	{
	}

}
