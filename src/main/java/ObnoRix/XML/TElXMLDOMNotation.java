package ObnoRix.XML;

import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.system;

/** 
 *  This class implements W3C DOM NOTATION node.
 */
public class TElXMLDOMNotation extends TElXMLDOMNode {
	protected String fNodeName;
	protected String fPublicID;
	protected String fSystemID;
	
	@Override
	public int getNodeType() {
		int result = 0;
		result = SBXMLCore.ntNotation;
		return result;
	}
	
	@Override
	public String getLocalName() {
		String result = "";
		result = fNodeName;
		return result;
	}
	
	protected TElXMLDOMNotation(TElXMLDOMDocument aOwner) {
		super(aOwner);
		this.fNodeName = SBXMLDefs.EmptyXMLString;
		this.fPublicID = SBXMLDefs.EmptyXMLString;
		this.fSystemID = SBXMLDefs.EmptyXMLString;
	}
	
	@Override
	protected boolean parseFromStream(short Mode, boolean aReload) {
		boolean result = false;
		result = false;
		return result;
	}
	
	@Override
	protected void internalSaveToStream(short aMethod) {
	}
	
	@Override
	public void Destroy()
	{
		// Each string is passed through a one-element array so releaseString can replace the
		// field's value; the field is then read back from the array.
		String[] ss = new String[1];
		system.fpc_initialize_array_unicodestring(ss, 0);
		ss[0] = this.fNodeName;
		SBUtils.releaseString(ss);
		this.fNodeName = ss[0];
		String[] ss2 = new String[1];
		system.fpc_initialize_array_unicodestring(ss2, 0);
		ss2[0] = this.fPublicID;
		SBUtils.releaseString(ss2);
		this.fPublicID = ss2[0];
		String[] ss4 = new String[1];
		system.fpc_initialize_array_unicodestring(ss4, 0);
		ss4[0] = this.fSystemID;
		SBUtils.releaseString(ss4);
		this.fSystemID = ss4[0];
		super.Destroy();
	}
	
	/** 
	 *  Creates a duplicate copy of the current node.
	 *  @param Deep Not used; a notation node has no children
	 *  @param aCloneOwner The owner of the cloned node
	 *  @return Created node
	 */
	@Override
	public TElXMLDOMNode cloneNode(boolean Deep, TElXMLDOMDocument aCloneOwner) {
		TElXMLDOMNode result = null;
		Object obj = null;
		TElXMLDOMNotation n = null;
		// The clone belongs to aCloneOwner rather than this node's document; the three strings are
		// shared, not copied.
		n = new TElXMLDOMNotation(aCloneOwner);
		n.fNodeName = this.fNodeName;
		n.fPublicID = this.fPublicID;
		n.fSystemID = this.fSystemID;
		result = n;
		return result;
	}
	
	/** 
	 *  This is a notation\'s public ID
	 */
	public String getPublicID() {
		String result = "";
		result = fPublicID;
		return result;
	}
	
	/** 
	 *  This is a notation\'s system ID
	 */
	public String getSystemID() {
		String result = "";
		result = fSystemID;
		return result;
	}
	
	static {
		fpc_init_typed_consts_helper();
	}
	
	public TElXMLDOMNotation() {}
	
	
	public static void fpc_init_typed_consts_helper() {}
}
