/*
 * Document fragment node that reports its node-type constant and the name "#document-fragment".
 * parseFromStream returns false without touching the parser, and saving writes nothing.
 */
package ObnoRix.XML;

public class TElXMLDOMDocumentFragment extends TElXMLDOMNode
{
	static
	{
		fpc_init_typed_consts_helper();
	}

	public int getNodeType()
	{
	  int result = 0;
	  result = SBXMLCore.ntDocumentFragment;
	  return result;
	}

	public String getLocalName()
	{
	  String result = "";
	  result = "#document-fragment";
	  return result;
	}

	protected TElXMLDOMDocumentFragment(TElXMLDOMDocument aOwner)
	{
		super(aOwner);
	}

	protected boolean parseFromStream(short Mode, boolean aReload)
	{
	  boolean result = false;
	  //not implemented
	  result = false;

	  return result;
	}

	protected void internalSaveToStream(short aMethod)
	{
	  //not implemented
	}

	public TElXMLDOMDocumentFragment()
    {
        
    }

	public static void fpc_init_typed_consts_helper()
	{
	}

}
