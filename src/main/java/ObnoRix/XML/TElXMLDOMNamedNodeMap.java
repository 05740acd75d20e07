/*
 * Keeps a document's named nodes, such as attributes, in a list. They are looked up and replaced
 * by node name, or by namespace URI and local name. The map owns its items: clear frees each one,
 * while the remove methods detach a node and hand it back unfreed. The set methods require the
 * node to belong to fOwnerDocument and claim an attribute for this map through fAttrOwner. They
 * also set fRelativeIndex to the slot the node is placed in.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;

import java.util.Collection;

import org.freepascal.rtl.system;

public class TElXMLDOMNamedNodeMap extends ArrayList
{
	protected TElXMLDOMDocument fOwnerDocument;
	protected TElXMLDOMNode fOwnerNode;

	static
	{
		fpc_init_typed_consts_helper();
	}

	protected TElXMLDOMNamedNodeMap(TElXMLDOMDocument aOwnerDoc, TElXMLDOMNode aOwner)
	{
		fOwnerDocument = aOwnerDoc;
		fOwnerNode = aOwner;
	}

	public final TElXMLDOMNode getItem_2(int index)
	{
		TElXMLDOMNode result = null;
		result = (TElXMLDOMNode)super.getItem(index);
		return result;
	}

	public final void setItem(int index, TElXMLDOMNode aItem)
	{
		super.setItem(index, aItem);
	}

	public final int getLength()
	{
		int result;
		result = getCount();
		return result;
	}

	/**
	 * Frees the items through clear and drops both owner references.
	 */
	@Override
	public void finalize()
	{
		clear();
		fOwnerDocument = null;
		fOwnerNode = null;
	}

	/**
	 * Every item is freed and its slot nulled before the base list is emptied; an empty map only
	 * reaches the base clear.
	 */
	@Override
	public void clear()
	{
    	int i;
		int last = getCount() - 1;
		for (i = 0; i <= last; i++)
		{
			getItem_2(i).Free();
			setItem(i, null);
		}
		super.clear();
	}

	/**
	 * Linear search by getNodeName; the first match wins, and null means no match.
	 */
	public final TElXMLDOMNode getNamedItem(String Name)
	{
		TElXMLDOMNode result = null;
    	int i;
		result = null;
		int last = getCount() - 1;
		for (i = 0; i <= last; i++)
		{
			if (system.fpc_unicodestr_compare_equal(getItem_2(i).getNodeName(), Name) == 0)
			{
				result = getItem_2(i);
				return result;
			}
		}
		return result;
	}

	/**
	 * An attribute already owned by a map is rejected; otherwise it is claimed before the search.
	 * A node with the same name is replaced in its slot and returned with fRelativeIndex 0 and no
	 * attribute owner. With no match, arg is appended and null is returned; for example, in a map
	 * of 3 items it gets fRelativeIndex 3.
	 */
	public final TElXMLDOMNode setNamedItem(TElXMLDOMNode arg)
	{
		TElXMLDOMNode result = null;
    	int i;
		if (fOwnerDocument == arg.fOwnerDocument)
		{
			if (arg.getNodeType() == SBXMLCore.ntAttribute)
			{
				if (((TElXMLDOMAttr)arg).fAttrOwner != null)
				{
					throw new EXMLDOMInUseAttribute(725051, "NamedNodeMap.SetNamedItem");
				}
				((TElXMLDOMAttr)arg).fAttrOwner = this;
			}
			int last = getCount() - 1;
			for (i = 0; i <= last; i++)
			{
				if (system.fpc_unicodestr_compare_equal(getItem_2(i).getNodeName(), arg.getNodeName()) == 0)
				{
					result = getItem_2(i);
					setItem(i, arg);
					arg.fRelativeIndex = i;
					result.fRelativeIndex = 0;
					if (result.getNodeType() == SBXMLCore.ntAttribute) ((TElXMLDOMAttr)result).fAttrOwner = null;
					return result;
				}
			}
			arg.fRelativeIndex = getCount();
			super.add(arg);
			result = null;
			return result;
		}
		else
		{
			throw new EXMLDOMWrongDocument(725049, "NamedNodeMap.SetNamedItem");
		}
	}

	/**
	 * The removed node loses its parent and attribute owner and is returned to the caller, who
	 * then owns it. No match raises EXMLDOMNotFound rather than returning null.
	 */
	public final TElXMLDOMNode removeNamedItem(String Name)
	{
		TElXMLDOMNode result = null;
    	int i;
		int last = getCount() - 1;
		for (i = 0; i <= last; i++)
		{
			if (system.fpc_unicodestr_compare_equal(getItem_2(i).getNodeName(), Name) == 0)
			{
				result = getItem_2(i);
				result.fParentNode = null;
				if (result.getNodeType() == SBXMLCore.ntAttribute) ((TElXMLDOMAttr)result).fAttrOwner = null;
				super.removeAt(i);
				return result;
			}
		}
		throw new EXMLDOMNotFound(725011, "NamedNodeMap.RemoveNamedItem");
	}

	/**
	 * Both the namespace URI and the local name must equal the arguments, and the prefix plays no
	 * part; null means no match.
	 */
	public final TElXMLDOMNode getNamedItemNS(String aNSURI, String aName)
	{
		TElXMLDOMNode result = null;
    	int i;
		result = null;
		int last = getCount() - 1;
		for (i = 0; i <= last; i++)
		{
			if (system.fpc_unicodestr_compare_equal(getItem_2(i).getNamespaceURI(), aNSURI) == 0)
			{
				if (system.fpc_unicodestr_compare_equal(getItem_2(i).getLocalName(), aName) == 0)
				{
					result = getItem_2(i);
					return result;
				}
			}
		}
		return result;
	}

	/**
	 * Same ownership and replacement rules as setNamedItem. For example, an arg with an empty URI,
	 * prefix "p" and local name "a" replaces an item with prefix "p" and local name "a", whatever
	 * that item's URI is.
	 */
	public final TElXMLDOMNode setNamedItemNS(TElXMLDOMNode arg)
	{
		TElXMLDOMNode result = null;
    	int i;
		if (fOwnerDocument == arg.fOwnerDocument)
		{
			if (arg.getNodeType() == SBXMLCore.ntAttribute)
			{
				if (((TElXMLDOMAttr)arg).fAttrOwner != null)
				{
					throw new EXMLDOMInUseAttribute(725051, "NamedNodeMap.SetNamedItemNS");
				}
				((TElXMLDOMAttr)arg).fAttrOwner = this;
			}
			int last = getCount() - 1;
			for (i = 0; i <= last; i++)
			{
				// a non-empty namespace URI matches by URI, otherwise the prefix has to match
				if ((arg.getNamespaceURI() != null) && (arg.getNamespaceURI().length() > 0) ? (system.fpc_unicodestr_compare_equal(getItem_2(i).getNamespaceURI(), arg.getNamespaceURI()) == 0) : (system.fpc_unicodestr_compare_equal(getItem_2(i).getPrefix(), arg.getPrefix()) == 0))
				{
					if (system.fpc_unicodestr_compare_equal(getItem_2(i).getLocalName(), arg.getLocalName()) == 0)
					{
						result = getItem_2(i);
						setItem(i, arg);
						arg.fRelativeIndex = i;
						result.fRelativeIndex = 0;
						if (result.getNodeType() == SBXMLCore.ntAttribute) ((TElXMLDOMAttr)result).fAttrOwner = null;
						return result;
					}
				}
			}
			arg.fRelativeIndex = getCount();
			super.add(arg);
			result = null;
			return result;
		}
		else
		{
			throw new EXMLDOMWrongDocument(725049, "NamedNodeMap.SetNamedItemNS");
		}
	}

	/**
	 * Matches as getNamedItemNS does, but raises EXMLDOMNotFound when nothing matches.
	 */
	public final TElXMLDOMNode removeNamedItemNS(String aNSURI, String aName)
	{
		TElXMLDOMNode result = null;
    	int i;
		int last = getCount() - 1;
		for (i = 0; i <= last; i++)
		{
			if (system.fpc_unicodestr_compare_equal(getItem_2(i).getNamespaceURI(), aNSURI) == 0)
			{
				if (system.fpc_unicodestr_compare_equal(getItem_2(i).getLocalName(), aName) == 0)
				{
					result = getItem_2(i);
					result.fParentNode = null;
					if (result.getNodeType() == SBXMLCore.ntAttribute) ((TElXMLDOMAttr)result).fAttrOwner = null;
					super.removeAt(i);
					return result;
				}
			}
		}
		throw new EXMLDOMNotFound(725011, "NamedNodeMap.RemoveNamedItemNS");
	}

	public TElXMLDOMNamedNodeMap(int capacity)
	{
		super(capacity);
	}

	public TElXMLDOMNamedNodeMap()
	{
	}

	public TElXMLDOMNamedNodeMap(Collection collection)
	{
		super(collection);
	}

	public static void fpc_init_typed_consts_helper()
	{
	}
}
