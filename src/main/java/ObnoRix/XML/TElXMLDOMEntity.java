/*
 * Entity node holding four strings: a name, which getLocalName returns, plus a public ID, a system
 * ID and a notation name. parseFromStream returns false without reading, and internalSaveToStream
 * writes nothing. cloneNode copies the four string references into a new entity for aCloneOwner
 * and ignores Deep. Destroy releases each string before the base class's teardown.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBUtils;

public class TElXMLDOMEntity extends TElXMLDOMNode
{
    protected String fNodeName;
    
    protected String fPublicID;
    
    protected String fSystemID;
    
    protected String fNotationName;

	static
	{
		fpc_init_typed_consts_helper();
	}

	public int getNodeType()
    {
	  int result = 0;
	  result = SBXMLCore.ntEntity;
	  return result;
    }

	public String getLocalName()
    {
	  String result = "";
	  result = this.fNodeName;
	  return result;
    }

	/**
	 * All four strings start as SBXMLDefs.EmptyXMLString.
	 */
	protected TElXMLDOMEntity(TElXMLDOMDocument aOwner)
	{
		super(aOwner);
		this.fNodeName = SBXMLDefs.EmptyXMLString;
		this.fPublicID = SBXMLDefs.EmptyXMLString;
		this.fSystemID = SBXMLDefs.EmptyXMLString;
		this.fNotationName = SBXMLDefs.EmptyXMLString;
	}

	protected boolean parseFromStream(short Mode, boolean aReload)
	{
		boolean result = false;
		result = false;
	  return result;
	}

	protected void internalSaveToStream(short aMethod)
	{

	}

	public void Destroy()
	{
		{String[] ss = new String[]{this.fNodeName}; SBUtils.releaseString(ss); this.fNodeName = ss[0];};

		{String[] ss = new String[]{this.fPublicID}; SBUtils.releaseString(ss); this.fPublicID = ss[0];};

		{String[] ss = new String[]{this.fSystemID}; SBUtils.releaseString(ss); this.fSystemID = ss[0];};

		{String[] ss = new String[]{this.fNotationName}; SBUtils.releaseString(ss); this.fNotationName = ss[0];};

	  super.Destroy();
	}

	/**
	 * ls is never used; the clone is built without reading the parser.
	 */
	public TElXMLDOMNode cloneNode(boolean Deep, TElXMLDOMDocument aCloneOwner)
	{
	  TElXMLDOMNode result = null;
	  Object ls = null;

	  TElXMLDOMEntity en = new TElXMLDOMEntity(aCloneOwner);

	  en.fNodeName = this.fNodeName;
	  en.fPublicID = this.fPublicID;
	  en.fSystemID = this.fSystemID;
	  en.fNotationName = this.fNotationName;

	  result = en;
	  return result;
	}

	public String getPublicID()
	{
	  String result = "";
	  result = this.fPublicID;
	  return result;
	}

	public String getSystemID()
	{
	  String result = "";
	  result = this.fSystemID;
	  return result;
	}

	public String getNotationName()
	{
	  String result = "";
	  result = this.fNotationName;
	  return result;
	}

	/**
	 * Leaves the four strings unset, unlike the owner constructor.
	 */
	public TElXMLDOMEntity() {super();}

	public static void fpc_init_typed_consts_helper()
	{
	}

}
