/*
 * Edits a JNLP descriptor held in an XML DOM document. The document is read with loadFromStream,
 * changed through the accessors, and written back as UTF-8 with saveToStream. Each accessor first
 * locates the <jnlp> element through getJnlpElement, so on a document without it they throw
 * EElJNLPError. The object owns the DOM document and frees it in Destroy.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBStrUtils;
import ObnoRix.Base.SBUtils;
import ObnoRix.Base.TElStream;
import ObnoRix.Base.TSBBaseObject;

public class TElJNLPFile extends TSBBaseObject 
{

	protected TElXMLDOMDocument FDoc = new TElXMLDOMDocument();

	/**
	 * findNode on the document does the lookup; a missing element is reported as EElJNLPError with
	 * the node-not-found code rather than as null.
	 */
	public final TElXMLDOMElement getJnlpElement()
	{
		TElXMLDOMElement result;
		result = null;
		result = (TElXMLDOMElement)(FDoc).findNode("jnlp");
		if (result != null)
			return result;
		else
			throw new EElJNLPError("<jnlp> node not found", SBJNLP.SB_JLNP_ERROR_NODE_NOT_FOUND);
	}

	public final String getJnlpCodebase()
	{
		String result;
		result = getJnlpAttribute("codebase");
		return result;
	}

	public final void setJnlpCodebase(String Value)
	{
		setJnlpAttribute("codebase", Value);
	}

	public final String getJnlpHref()
	{
		String result;
		result = getJnlpAttribute("href");
		return result;
	}

	public final void setJnlpHref(String Value)
	{
		setJnlpAttribute("href", Value);
	}


	/**
	 * A missing attribute reads as the empty string, so callers cannot tell an absent attribute
	 * from an empty one.
	 */
	final String getJnlpAttribute(String Name)
	{
		String result;
		TElXMLDOMNode Node;
		TElXMLDOMAttr Attr;
		result = "";
		Node = null;
		Attr = null;
		Node = getJnlpElement();
		Attr = (TElXMLDOMAttr)(Node).getAttributes().getNamedItem(Name);
		if (Attr != null)
			result = Attr.getValue();
		else
			result = SBStrUtils.EmptyString;
		return result;
	}

	final void setJnlpAttribute(String Name, String Value)
	{
		TElXMLDOMNode Node;
		TElXMLDOMAttr Attr;
		Node = null;
		Attr = null;
		Node = getJnlpElement();
		Attr = (TElXMLDOMAttr)(Node).getAttributes().getNamedItem(Name);
		// A missing attribute is created on the document and appended to the element's attribute
		// collection, treated as an ArrayList, before its value is set.
		if (Attr == null)
		{
			Attr = (FDoc).createAttribute(Name);
			((ArrayList)(Node).getAttributes()).add(Attr);
		}
		Attr.setValue(Value);
	}


	@Override
	public void Destroy()
	{
		Object[] os = new Object[]{FDoc};
		SBUtils.freeAndNil(os);
		FDoc = (TElXMLDOMDocument)os[0];
super.Destroy();
	}


	public final void loadFromStream(TElStream S)
	{
		FDoc.loadFromStream(S);
	}

	public final void saveToStream(TElStream S)
	{
		TElXMLUTF8Codec Codec;
		Codec = new TElXMLUTF8Codec();
		// The codec is freed in finally even when saving throws.
		try {
			FDoc.saveToStream(S, (short)0, Codec);
		}
		finally
		{
			Object[] os = new Object[]{Codec};
			SBUtils.freeAndNil(os);
			Codec = (TElXMLUTF8Codec)os[0];
		}
	}

	/**
	 * A value with ordinal zero removes any <security> element, returning early without creating
	 * one if none exists. Any other value ensures <security> holds an <all-permissions> child,
	 * creating each element only when it is absent.
	 */
	public final void setSecurity(TSBJNLPSecurityValue Value)
	{
		TElXMLDOMNode JNLPNode, SecNode, AllPermissions;
		JNLPNode = null;
		SecNode = null;
		AllPermissions = null;
		JNLPNode = getJnlpElement();
		SecNode = JNLPNode.findNode("security");
		if (SecNode == null)
		{
			if (Value.fpcOrdinal() == 0)
				return;
			SecNode = (TElXMLDOMNode)(FDoc).createElement("security");
			JNLPNode.appendChild(SecNode);
		}
		if (Value.fpcOrdinal() != 0)
		{
			AllPermissions = SecNode.findNode("all-permissions");
			if (AllPermissions == null)
			{
				AllPermissions = (TElXMLDOMNode)(FDoc).createElement("all-permissions");
				SecNode.appendChild(AllPermissions);
			}
		}
		else
			JNLPNode.removeChild(SecNode);
	}

	public final void setAppletDescParameter(String Name, String Value)
	{
		String NameData;
		TElXMLDOMNode JNLPNode;
		TElXMLDOMNode AppDescNode;
		TElXMLDOMNodeList ChildNodes;
		TElXMLDOMNode Node;
		TElXMLDOMElement ParamElem;
		TElXMLDOMAttr Attr;
		int i;
		JNLPNode = null;
		NameData = "";
		AppDescNode = null;
		ChildNodes = null;
		Node = null;
		ParamElem = null;
		Attr = null;
		i = 0;
		JNLPNode = getJnlpElement();
		AppDescNode = JNLPNode.findNode("applet-desc");
		ChildNodes = AppDescNode.getChildNodes();
		// Only the first element child named "param" whose name attribute matches is reused; later
		// duplicates are left untouched.
		for (i = 0; i <= (ChildNodes).getLength() - 1; i++)
		{
			Node = ChildNodes.getItem(i);
			// Element nodes named "param"
			if (((Node).getNodeType() == SBXMLCore.ntElement) && SBStrUtils.stringEquals((Node).getNodeName(), "param"))
			{
				NameData = ((TElXMLDOMElement)Node).getAttribStrings("name");
				if (SBStrUtils.stringEquals(NameData, Name, true))
				{
					ParamElem = (TElXMLDOMElement)Node;
					break;
				}
			}
		}
		// A new param element gets its name attribute quoted with character 34, a double quote,
		// and is appended at the end of applet-desc.
		if (ParamElem == null)
		{
			ParamElem = FDoc.createElement("param");
			Attr = FDoc.createAttribute("name");
			(Attr).setQuote((char)34);
			(Attr).setValue(Name);
			((ArrayList)((TElXMLDOMNode)ParamElem).getAttributes()).add(Attr);
			(AppDescNode).appendChild(ParamElem);
		}
		// An existing value attribute is overwritten through setAttribStrings; a missing one is
		// created with the same double-quote style.
		if (!(ParamElem).hasAttribute("value"))
		{
			Attr = FDoc.createAttribute("value");
			(Attr).setQuote((char)34);
			(Attr).setValue(Value);
			((ArrayList)((TElXMLDOMNode)ParamElem).getAttributes()).add(Attr);
		}
		else
			(ParamElem).setAttribStrings("value", Value);
	}


} // class TElJNLPFile
