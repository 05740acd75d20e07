package ObnoRix.XML;

import ObnoRix.Base.SBStrUtils;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.system;

/** 
 *  This class implements PROCESSING-INSTRUCTION DOM node.
 */
public class TElXMLDOMProcessingInstruction extends TElXMLDOMNode {
	protected String fNodeName;
	protected String fNodeValue;
	
	/** 
	 *  This method returns node\'s type: NT_PROCESSING_INSTRUCTION
	 */
	@Override
	public int getNodeType() {
		int result = 0;
		result = SBXMLCore.ntProcessingInstruction;
		return result;
	}
	
	@Override
	public String getLocalName() {
		String result = "";
		result = this.fNodeName;
		return result;
	}
	
	/** 
	 *  This method give an unparsed part of PI instruction
	 */
	@Override
	public String getNodeValue() {
		String result = "";
		result = this.fNodeValue;
		return result;
	}
	
	/** 
	 *  Use this method to modify PI node\'s data
	 */
	@Override
	public void setNodeValue(String aValue) {
		this.fNodeValue = aValue;
	}
	
	protected TElXMLDOMProcessingInstruction(TElXMLDOMDocument aOwner) {
		super(aOwner);
		this.fNodeName = SBXMLDefs.EmptyXMLString;
		this.fNodeValue = SBXMLDefs.EmptyXMLString;
	}
	
	@Override
	protected boolean parseFromStream(short Mode, boolean aReload) {
		boolean result = false;
		result = false;
		if (!aReload) {
			// On first parse, record where this PI starts so a later reload can seek back to it;
			// on reload, reposition there and step onto the first character.
			this.fPosInStream = ((int)((TElXMLDOMNode)this).parser().getLastPos());
		}
		else {
			((TElXMLDOMNode)this).parser().setSPos(this.fPosInStream);
			((TElXMLDOMNode)this).parser().nextChar();
		}
		if (!((TElXMLDOMNode)this).parser().checkFor("<?", false))
		{
			((TElXMLDOMNode)this).parser().raiseExc("TElXMLDOMProcessingInstruction: invalid PI signature");
		}
		else {
			// The target becomes fNodeName; after the blanks that follow it, everything up to "?>"
			// becomes the node value.
			String[] nm = new String[]{this.fNodeName};
			((TElXMLDOMNode)this).parser().getNMtok(nm);
			this.fNodeName = nm[0];
			((TElXMLDOMNode)this).parser().skipBlank();
			this.fNodeValue = ((TElXMLDOMNode)this).parser().untilString("?>", false);
			// Rejects the target "xml", for example in "xml version=\"1.0\"", because
			// the XML declaration is not a processing instruction.
			if (system.fpc_unicodestr_compare_equal(this.fNodeName, "xml") == 0)
			{
				((TElXMLDOMNode)this).parser().raiseExc("you can't use \"<?xml\" here");
			}
			result = true;
		}
		// Length is measured even when the signature check fails, so the recorded span always
		// covers what the parser consumed.
		this.fLenInStream = ((int)((this.parser().FLastCharUsed ? this.parser().getSPos() : this.parser().getLastPos()) - this.fPosInStream));
		return result;
	}
	
	@Override
	protected void internalSaveToStream(short aMethod) {
		TElXMLDOMElement DocEl = null;
		// Line breaks around the PI are only placed when it sits directly under the document, next
		// to the document element.
		if (!(((TElXMLDOMNode)this).getParentNode() instanceof TElXMLDOMDocument))
		{
			DocEl = null;
		}
		else {
			DocEl = ((TElXMLDOMDocument)((TElXMLDOMNode)this).getParentNode()).getDocumentElement();
		}
		if (aMethod != 0)
		{
			// A PI after the root element gets a newline before it, and one before the root gets a
			// newline after it, so it never shares a line with the root.
			if ((DocEl != null) && (((TElXMLDOMNode)this).getRelativeIndex() > ((TElXMLDOMNode)DocEl).getRelativeIndex()))
			{
				((TElXMLDOMNode)this).parser().write(((char)(10)));
			}
		}
		((TElXMLDOMNode)this).parser().write("<?");
		((TElXMLDOMNode)this).parser().write(this.fNodeName);
		if ((this.fNodeValue == null ? 0 : this.fNodeValue.length()) > 0)
			((TElXMLDOMNode)this).parser().write(' ');
		((TElXMLDOMNode)this).parser().write(this.fNodeValue);
		((TElXMLDOMNode)this).parser().write("?>");
		if (aMethod != 0)
		{
			if ((DocEl != null) && (((TElXMLDOMNode)this).getRelativeIndex() < ((TElXMLDOMNode)DocEl).getRelativeIndex()))
			{
				((TElXMLDOMNode)this).parser().write(((char)(10)));
			}
		}
	}
	
	/** 
	 *  This property gives the target to the processing instruction, this is the same as NodeName
	 */
	public final String getTarget() {
		String result = "";
		result = this.getLocalName();
		return result;
	}
	
	/** 
	 *  This property is the same as NodeValue
	 */
	public final String getData() {
		String result = "";
		result = this.getNodeValue();
		return result;
	}
	
	@Override
	public void Destroy()
	{
		String[] ss = new String[1];
		system.fpc_initialize_array_unicodestring(ss, 0);
		ss[0] = this.fNodeValue;
		SBUtils.releaseString(ss);
		this.fNodeValue = ss[0];
		String[] ss2 = new String[1];
		system.fpc_initialize_array_unicodestring(ss2, 0);
		ss2[0] = this.fNodeName;
		SBUtils.releaseString(ss2);
		this.fNodeName = ss2[0];
		super.Destroy();
	}
	
	@Override
	public TElXMLDOMNode cloneNode(boolean Deep, TElXMLDOMDocument aCloneOwner) {
		Object obj = null;
		TElXMLDOMNode result = null;
		result = new TElXMLDOMProcessingInstruction(aCloneOwner);
		((TElXMLDOMProcessingInstruction)result).fNodeName = this.fNodeName;
		((TElXMLDOMProcessingInstruction)result).fNodeValue = this.fNodeValue;
		return result;
	}
	
	/** 
	 *  Creates a new instance of TElXMLDOMProcessingInstruction
	 */
	public TElXMLDOMProcessingInstruction() {
		super();
	}
	
	static {
		fpc_init_typed_consts_helper();
	}
	
	public static void fpc_init_typed_consts_helper() {}
}
