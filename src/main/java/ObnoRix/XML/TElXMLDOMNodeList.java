/*
 * Gives a live, filtered view of a node's direct children. getLength and getItem both walk fNode's
 * child chain on every call, so nothing is cached and results follow later changes to the
 * children. A child passes when its namespace URI and local name match fNamespaceURI and fFilter,
 * each of which may be "*" for any value.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.TObject;
import org.freepascal.rtl.system;

public class TElXMLDOMNodeList extends TObject
{
	protected TElXMLDOMNode fNode;
	protected String fNamespaceURI;
	protected String fFilter;
	protected boolean fFiltered;
	protected boolean fOwnNode;

	static
	{
		fpc_init_typed_consts_helper();
	}

	/**
	 * With both patterns "*", fFiltered is false and every child passes without comparing. For
	 * example, namespace "*" with filter "item" keeps children whose local name is "item" in any
	 * namespace.
	 */
	protected final boolean filtering(TElXMLDOMNode n)
	{
		boolean result;
		if (!fFiltered || (((system.fpc_unicodestr_compare_equal(fNamespaceURI, "*") == 0) || (system.fpc_unicodestr_compare_equal(n.getNamespaceURI(), fNamespaceURI) == 0)) && ((system.fpc_unicodestr_compare_equal(fFilter, "*") == 0) || (system.fpc_unicodestr_compare_equal(fFilter, n.getLocalName()) == 0))))
		{
			result = true;
		}
		else
		{
			result = false;
		}
		return result;
	}

	public final int getLength()
	{
		int result = 0;
		TElXMLDOMNode node = null;
		result = 0;
		node = fNode.getFirstChild();
		while (node != null)
		{
			if (filtering(node))
			{
				result = result + 1;
			}
			node = node.getNextSibling();
		}
		return result;
	}

	/**
	 * Counts only children that pass the filter, so index 1 is the second matching child; an index
	 * below 0 or past the last match gives null.
	 */
	public final TElXMLDOMNode getItem(int index)
	{
		TElXMLDOMNode result = null;
		TElXMLDOMNode node = null;
    int i;
		result = null;
		i = 0;
		node = fNode.getFirstChild();
		while (node != null)
		{
			if (filtering(node))
			{
				if (index == i)
				{
					result = node;
					return result;
				}
				i++;
			}
			node = node.getNextSibling();
		}
		return result;
	}

	public TElXMLDOMNodeList(TElXMLDOMNode aNode, boolean aOwnNode)
	{
		this(aNode, "*", "*", aOwnNode);
	}

	public TElXMLDOMNodeList(TElXMLDOMNode aNode, String aFilter, boolean aOwnNode)
	{
		this(aNode, "*", aFilter, aOwnNode);
	}

	public TElXMLDOMNodeList(TElXMLDOMNode aNode, String aNSURI, String aFilter, boolean aOwnNode)
	{
		super();
		fNode = aNode;
		fFilter = aFilter;
		fNamespaceURI = aNSURI;
		if ((system.fpc_unicodestr_compare_equal(fFilter, "*") == 0) && (system.fpc_unicodestr_compare_equal(fNamespaceURI, "*") == 0))
		{
			fFiltered = false;
		}
		else
		{
			fFiltered = true;
		}
		fOwnNode = aOwnNode;
	}

	/**
	 * fNode is freed only when the list was created with aOwnNode true; otherwise the reference is
	 * just dropped.
	 */
	@Override
	public void Destroy()
	{
		if (!fOwnNode)
		{
			fNode = null;
		}
		else
		{
			Object[] recordMemberVarHelper_fNode = {fNode};
			SBUtils.freeAndNil(recordMemberVarHelper_fNode);
			fNode = (TElXMLDOMNode)recordMemberVarHelper_fNode[0];
		}
		String[] recordMemberVarHelper_fFilter = {fFilter};
		SBUtils.releaseString(recordMemberVarHelper_fFilter);
		fFilter = recordMemberVarHelper_fFilter[0];
		String[] recordMemberVarHelper_fNamespaceURI = {fNamespaceURI};
		SBUtils.releaseString(recordMemberVarHelper_fNamespaceURI);
		fNamespaceURI = recordMemberVarHelper_fNamespaceURI[0];
		super.Destroy();
	}

	public TElXMLDOMNodeList()
	{
	}

	public static void fpc_init_typed_consts_helper()
	{
	}
}
