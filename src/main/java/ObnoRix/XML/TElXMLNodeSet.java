/*
 * Holds an ordered list of DOM nodes and, when FOwnNodes is set, frees them in delete, clear and
 * Destroy. hasNode and indexOf match nodes by reference, so two equal but distinct nodes count as
 * different entries. One constructor builds an owning set from copies of a node list; the other
 * lets the caller choose ownership.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.TObject;

public class TElXMLNodeSet extends TObject {
	protected ArrayList FNodes;
	/**
	 * When true, delete, clear and Destroy call Free on the stored nodes; when false, the caller
	 * stays responsible for them.
	 */
	protected boolean FOwnNodes;
	
	public final int getCount() {
		int i = 0;
		int result = 0;
		result = FNodes.getCount();
		return result;
	}
	
	public final TElXMLDOMNode getNode(int Index) {
		TElXMLDOMNode result = null;
		if (Index < 0 || FNodes.getCount() <= Index)
			throw new EElXMLError(724995, "Index out of bounds (%d).", Index);
		result = (TElXMLDOMNode)(FNodes.getItem(Index));
		return result;
	}
	
	public TElXMLNodeSet(boolean AOwnNodes) {
		super();
		FNodes = new ArrayList();
		FOwnNodes = AOwnNodes;
	}
	
	/**
	 * Fills the set with the copy returned by cloneNode(true) for each item of NodeList and owns
	 * those copies, so freeing the set frees only the copies.
	 */
	public TElXMLNodeSet(TElXMLDOMNodeList NodeList) {
		super();
		int index = 0;
		int last = 0;
		int i = 0;
		FNodes = new ArrayList();
		FOwnNodes = true;
		last = NodeList.getLength() - 1;
		index = 0;
		if (last >= index) {
			index--;
			do {
				index++;
				i = index;
				add(NodeList.getItem(i).cloneNode(true));
			} while (last > index);
		}
	}
	
	@Override
	public void Destroy() {
		Object[] os;
		// Clears first so that owned nodes are freed while the list still holds them.
		clear();
		os = new Object[1];
		os[0] = FNodes;
		SBUtils.freeAndNil(os);
		FNodes = ((ArrayList)os[0]);
		super.Destroy();
	}
	
	/**
	 * Ignores null and returns -1. Otherwise it appends the node and returns its index, for
	 * example 2 when the set already held two nodes.
	 */
	public final int add(TElXMLDOMNode ANode) {
		int result = 0;
		if (ANode == null)
			result =  -1;
		else
			{ FNodes.add(ANode); result = FNodes.getCount() - 1; }
		return result;
	}
	
	public final void insert(int Index, TElXMLDOMNode ANode) {
		FNodes.insert(Index, ANode);
	}
	
	/**
	 * Frees the node first when the set owns it, then removes its slot.
	 */
	public final void delete(int Index) {
		if (Index < 0 || FNodes.getCount() <= Index)
			throw new EElXMLError(724995, "Index out of bounds (%d).", Index);
		if (FOwnNodes && FNodes.getItem(Index) != null) {
			((TElXMLDOMNode)(FNodes.getItem(Index))).Free();
		}
		FNodes.removeAt(Index);
	}
	
	public final void clear() {
		int index = 0;
		int i = 0;
		int last;
		last = FNodes.getCount() - 1;
		index = 0;
		if (last >= index) {
			index--;
			do {
				index++;
				i = index;
				if (FOwnNodes && FNodes.getItem(i) != null) {
					((TElXMLDOMNode)(FNodes.getItem(i))).Free();
				}
				// Nulls each slot after freeing, so no freed node stays reachable before the list
				// is emptied.
				FNodes.setItem(i, null);
			} while (last > index);
		}
		FNodes.clear();
	}
	
	public final boolean hasNode(TElXMLDOMNode Node) {
		boolean result = false;
		int index = 0;
		int i = 0;
		result = false;
		int last;
		last = FNodes.getCount() - 1;
		index = 0;
		if (last >= index) {
			index--;
			do {
				index++;
				i = index;
				// Reference comparison: only the same object instance matches.
				if (FNodes.getItem(i) == Node) {
					result = true;
					return result;
				}
			} while (last > index);
		}
		return result;
	}
	
	/**
	 * Returns the index of the first slot holding this exact instance, or -1 when no slot does or
	 * the set is empty.
	 */
	public final int indexOf(TElXMLDOMNode Node) {
		int result = 0;
		int index = 0;
		int i = 0;
		result =  -1;
		int last;
		last = FNodes.getCount() - 1;
		index = 0;
		if (last >= index) {
			index--;
			do {
				index++;
				i = index;
				if (FNodes.getItem(i) == Node) {
					result = i;
					return result;
				}
			} while (last > index);
		}
		return result;
	}
	
	public boolean getOwnNodes() {
		boolean result = false;
		result = FOwnNodes;
		return result;
	}
	
	/**
	 * Changing ownership affects only later delete, clear and Destroy calls; nodes already stored
	 * are neither freed nor copied.
	 */
	public void setOwnNodes(boolean Value) {
		FOwnNodes = Value;
	}
	
	static {
		fpc_init_typed_consts_helper();
	}
	
	public TElXMLNodeSet() {}
	
	
	public static void fpc_init_typed_consts_helper() {}
}
