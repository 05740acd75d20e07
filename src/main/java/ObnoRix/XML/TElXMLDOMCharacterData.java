/*
 * Abstract base for DOM nodes whose content is one text value in fNodeValue, with support for lazy
 * loading. parseFromStream records where the text starts in the parser's input and its length. It
 * then reads the text or only skips it, depending on whether the mode has the dlmText bit. With
 * aReload set, it seeks back to that saved start to read the text again. Saving temporarily
 * reloads unloaded text and drops it afterwards. The DOM editing methods rebuild the string from
 * 0-based offsets, converted to the 1-based positions passed to stringSubstring.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBStrUtils;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.system;

public abstract class TElXMLDOMCharacterData extends TElXMLDOMNode
{
    protected String fNodeValue;
    
    /**
     * True after construction or a full read; false when the text was only skipped or has been
     * unloaded, in which case fNodeValue holds no real content.
     */
    protected boolean fLoaded; //"lazy-load"    

	static
	{
		fpc_init_typed_consts_helper();
	}

	/**
	 * Subclass's bit in the delay-load masks; unloadData clears the text only when every bit of it
	 * is present in DataToUnload.
	 */
	protected abstract short getDelayLoadModeType();
    
	public boolean getLoaded()
    {
	  boolean result = false;
	  result = fLoaded;
	  return result;
    }

	public String getNodeValue()
	{
	  String result = "";
	  result = this.fNodeValue;
	  return result;
	}

	public void setNodeValue(String aValue)
	{
	  this.fNodeValue = aValue;
	}

	protected TElXMLDOMCharacterData(TElXMLDOMDocument aOwner)
	{
		super(aOwner);
		this.fNodeValue = SBXMLDefs.EmptyXMLString;
		this.fLoaded = true;
	}

	/**
	 * Returns true when non-empty text was read or a skipped span longer than zero was found;
	 * empty text gives false, so no node results.
	 */
	protected boolean parseFromStream(short Mode, boolean aReload)
	{
	  String s = "";
	  boolean result = false;
	  

	  result = false;
	  // A first parse records the start offset; a reload reuses the offset saved by that parse.
	  if(!aReload) this.fPosInStream = (int)(this.parser().getLastPos());
	  else
	  {
	    // On a reload whose mode does not ask for text, the parser is left untouched and the call
	    // reports success.
	    if(SBXMLCore.dlmText !=  (Mode & SBXMLCore.dlmText)) { result = true; return result; }

	    // Seeks back to the saved start, then nextChar primes the parser's current character
	    // before reading.
	    this.parser().setSPos(this.fPosInStream);
	    this.parser().nextChar();
	  }

	  
	  try
      {
	    if(SBXMLCore.dlmText !=  (Mode & SBXMLCore.dlmText) )
	    {
	      //nothing to parse! just skip the string
	      
	      if( (this.fParentNode == null) ||  !(this.fParentNode instanceof TElXMLDOMAttr) )
	      {
	        // Outside an attribute the text ends at the ctXMLref set; inside one, the terminator
	        // set is chosen by the attribute's quote character, so the text stops at the closing
	        // quote.
	        this.parser().getUntilSkip(SBXMLCore.ctXMLref);
	      }
	      else
	      {
	        if(((TElXMLDOMAttr)this.fParentNode).getQuote() ==  '"') this.parser().getUntilSkip(SBXMLCore.ctXMLattr1);
	        else
	        {
	          if(((TElXMLDOMAttr)this.fParentNode).getQuote() ==  '\'') this.parser().getUntilSkip(SBXMLCore.ctXMLattr2);
	          else throw new EXMLDOMSyntax(725053, "TElXMLDOMCharacterData: invalid attribute quote");
	        }
	      }

	      // Span length is the end minus the start, where the end is getSPos if the parser's last
	      // character was consumed, otherwise getLastPos.
	      this.fLenInStream = (int)((this.parser().FLastCharUsed ? this.parser().getSPos() : this.parser().getLastPos()) - this.fPosInStream);
	      this.fLoaded = false;
	      if(this.fLenInStream <= 0) result = false;
	      else result = true;
	    }
	    else
	    {
        if( (this.fParentNode == null) ||  !(this.fParentNode instanceof TElXMLDOMAttr) )
        {
          s = this.parser().getUntil(SBXMLCore.ctXMLref);
        }
        else
        {
          if(((TElXMLDOMAttr)this.fParentNode).getQuote() ==  '"') s = this.parser().getUntil(SBXMLCore.ctXMLattr1);
          else
          {
            if(((TElXMLDOMAttr)this.fParentNode).getQuote() ==  '\'') s = this.parser().getUntil(SBXMLCore.ctXMLattr2);
            else throw new EXMLDOMSyntax(725053, "TElXMLDOMCharacterData: invalid attribute quote");
          }
        }

	      // A null from getUntil is treated as empty, so the result stays false.
	      if(s == null) s = "";
	      if(s.length() !=  0) //empty text yields no node
	      {
	        this.fNodeValue = s;
	        this.fLenInStream = (int)((this.parser().FLastCharUsed ? this.parser().getSPos() : this.parser().getLastPos()) - this.fPosInStream);
	        this.fLoaded = true;

	        result = true;
	      }
	    }
      }
      finally
      {
        {String[] ss = new String[]{s}; SBUtils.releaseString(ss); s = ss[0];};
      }

      return result;
	}

	/**
	 * With a nonzero method and a document parent, nothing is written. Otherwise unloaded text is
	 * reloaded, written through normalizaAndSaveTextToStream, then cleared again so the node keeps
	 * its unloaded state.
	 */
	protected void internalSaveToStream(short aMethod)
	{
		boolean UnloadData = false;

	  if( (aMethod !=  0) && (this.fParentNode instanceof TElXMLDOMDocument) )
	  {
	    //nothing is written at document level
	  }
	  else
	  {
	    UnloadData = false;
	    if(!this.fLoaded)
	    {
	      this.reloadData(SBXMLCore.LoadAllData);
	      UnloadData = true;
	    }

	    this.normalizaAndSaveTextToStream(this.fNodeValue, aMethod);

	    if(UnloadData)
	    {
	      this.fNodeValue = "";
	      this.fLoaded = false;
	    }
	  }
	}

	public final int getLength()
	{
	  int result = 0;
	  // A null value counts as length 0.
	  result = (this.fNodeValue == null) ? 0 : this.fNodeValue.length();
	  return result;
	}

	public final String getData()
	{
	  String result = "";
	  result = this.getNodeValue();
	  return result;
	}

	public void Destroy()
	{
		{String[] ss = new String[]{this.fNodeValue}; SBUtils.releaseString(ss); this.fNodeValue = ss[0];};
	  super.Destroy();
	}

	public void unloadData(short DataToUnload)
	{
	  super.unloadData(DataToUnload);
	  if( (DataToUnload & this.getDelayLoadModeType()) == this.getDelayLoadModeType() )
	  {
	    this.fNodeValue = "";
	    this.fLoaded = false;
	  }
	}

	/**
	 * ofs is 0-based and stringSubstring takes a 1-based start, so ofs 1 with len 3 passes start 2
	 * and length 3.
	 */
	public final String substringData(int ofs, int len)
	{
	  String result = "";
	  if(this.getLength() >= ofs) result = SBStrUtils.stringSubstring(this.fNodeValue, ofs + 1, len);
	  else throw new EXMLDOMIndexSize(725054, "CharacterData.SubstringData");
	  return result;
	}

	public final void appendData(String arg)
	{
      {String[] ss = new String[]{this.fNodeValue}; system.fpc_unicodestr_concat(ss, this.fNodeValue, arg); this.fNodeValue = ss[0];};
	}

	/**
	 * Keeps the first ofs characters, then arg, then the rest; for "abcd" with ofs 2 and "X" this
	 * gives "ab" + "X" + "cd".
	 */
	public final void insertData(int ofs, String arg)
	{
	  if( (this.getLength() < ofs) || (this.getLength() < 0) )
	    throw new EXMLDOMIndexSize(725054, "CharacterData.InsertData");

      {String[] ss = new String[]{this.fNodeValue}; system.fpc_unicodestr_concat_multi(ss, new String[]{SBStrUtils.stringSubstring(this.fNodeValue, 1, ofs), (arg), SBStrUtils.stringSubstring(this.fNodeValue, ofs + 1)}); this.fNodeValue = ss[0];};
	}

	/**
	 * Keeps the first ofs characters and everything from position ofs+len+1; "abcdef" with ofs 1
	 * and len 2 gives "a" + "def".
	 */
	public final void deleteData(int ofs, int len)
	{
	  if(this.getLength() < ofs)
	    throw new EXMLDOMIndexSize(725054, "CharacterData.DeleteData");

	  {String[] ss = new String[]{this.fNodeValue}; system.fpc_unicodestr_concat(ss, SBStrUtils.stringSubstring(this.fNodeValue, 1, ofs), SBStrUtils.stringSubstring(this.fNodeValue, ofs + len + 1, this.getLength())); this.fNodeValue = ss[0];};
	}

	/**
	 * The delete must come first because insertData indexes into the shortened value; "abcdef"
	 * with 1, 2, "XY" becomes "adef", then "aXYdef".
	 */
	public final void replaceData(int ofs, int len, String arg)
	{
	  this.deleteData(ofs, len);
	  this.insertData(ofs, arg);
	}

	/**
	 * Unlike the owner constructor, this sets neither fNodeValue nor fLoaded.
	 */
	public TElXMLDOMCharacterData()
    {
        
    }

	public static void fpc_init_typed_consts_helper()
	{
	}

}
