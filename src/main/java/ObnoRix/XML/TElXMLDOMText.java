package ObnoRix.XML;

import ObnoRix.Base.SBStrUtils;

/** 
 *  This class implements an element\'s TEXT DOM node
 * \\Remarks DomText node is used to store a text of XML element. The
 *  node type of the text node is NT_TEXT. The node name of the
 *  text node is \"#text\".
 */
public class TElXMLDOMText extends TElXMLDOMCharacterData {
	/** 
	 *  This method returns node\'s type: NT_TEXT
	 *  @return NT_TEXT
	 */
	@Override
	public int getNodeType() {
		int result = 0;
		result = SBXMLCore.ntText;
		return result;
	}
	
	@Override
	public String getLocalName() {
		String result = "";
		result = "#text";
		return result;
	}
	
	@Override
	protected short getDelayLoadModeType() {
		short result = 0;
		result = SBXMLCore.dlmText;
		return result;
	}
	
	/** 
	 *  Creates a text node owned by the given document.
	 *  @param aOwner The owner document
	 */
	protected TElXMLDOMText(TElXMLDOMDocument aOwner) {
		super(aOwner);
	}
	
	/** 
	 *  This method creates a new text node with the same character data.
	 *  The Deep option is not used.
	 *  @return Created node
	 */
	@Override
	public TElXMLDOMNode cloneNode(boolean Deep, TElXMLDOMDocument aCloneOwner) {
		Object obj = null;
		TElXMLDOMNode result = null;
		boolean UnloadData = false;
		UnloadData = false;
		// If the text was unloaded, reload it just long enough to copy it, then drop it again so
		// cloning leaves this node's memory state unchanged.
		if (!this.fLoaded) {
			((TElXMLDOMNode)this).reloadData(SBXMLCore.LoadAllData);
			UnloadData = true;
		}
		result = new TElXMLDOMText(aCloneOwner);
		((TElXMLDOMText)result).fNodeValue = this.fNodeValue;
		if (UnloadData) {
			this.fNodeValue = "";
			this.fLoaded = false;
		}
		return result;
	}
	
	/** 
	 *  Break a text node into two nodes at the specified offset
	 *  @param ofs Position to split node
	 *  @return A new node
	 */
	public final TElXMLDOMText splitText(int ofs) {
		TElXMLDOMText result = null;
		Object obj = null;
		// ofs may equal the length, which gives an empty new node. The check compares against the
		// length only, so a negative ofs is not rejected here.
		if (this.getLength() >= ofs) {
			TElXMLDOMText nt = new TElXMLDOMText(((TElXMLDOMNode)this).fOwnerDocument);
			((TElXMLDOMCharacterData)nt).fNodeValue = SBStrUtils.stringSubstring(this.fNodeValue, ofs + 1, this.getLength());
			// This node keeps the head and the new node the tail; the new node is inserted right
			// after this one only when there is a parent, otherwise it stays detached.
			this.fNodeValue = SBStrUtils.stringSubstring(this.fNodeValue, 1, ofs);
			if (((TElXMLDOMNode)this).fParentNode != null) {
				((TElXMLDOMNode)this).fParentNode.insertBefore(nt, ((TElXMLDOMNode)this).fNextSibling);
			}
			result = nt;
			return result;
		}
		else {
			throw new EXMLDOMIndexSize(725054, "Text.SplitText");
		}
	}
	
	/** 
	 *  Create a new instance of TElXMLDOMText class
	 */
	public TElXMLDOMText() {
	}
	
	static {
		fpc_init_typed_consts_helper();
	}
	
	public static void fpc_init_typed_consts_helper() {}
}
