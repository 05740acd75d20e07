/*
 * Orders XML DOM nodes by their place in the document so that node lists can be sorted. compare
 * builds, for each node, its ancestor chain from the root down, where an attribute steps to its
 * owner element, and finds the first level where the two chains differ. At that level an attribute
 * comes before a non-attribute, and otherwise the lower getRelativeIndex comes first. sortUnique
 * sorts a list with this comparator and then drops any entry that is the same object as the entry
 * kept before it.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.TObject;

class TNodesSortFunc extends TObject implements java.util.Comparator
{

	public TNodesSortFunc()
	{
	}

	public final int compare(Object Item1, Object Item2)
	{
		int result = 0;
		TElXMLDOMNode Node1 = null;
		TElXMLDOMNode Node2 = null;

		ArrayList List1 = null;
		ArrayList List2 = null;

		int i = 0;

		Node1 = (TElXMLDOMNode)(Item1); Node2 = (TElXMLDOMNode)(Item2);

		// The same object compares equal without building any chains.
		if (Node2 == Node1)
		{
			result = 0;
			return result;
		}

		// an attribute node's parent is its owner element
		List1 = new ArrayList();
		// Inserting at index 0 puts the topmost ancestor first and the node itself last. The walk
		// stops at a null parent, or at a node that is its own parent.
		while (Node1 != null)
		{
			List1.insert(0, Node1);
			if (Node1.getNodeType() == SBXMLCore.ntAttribute)
			{
				Node1 = ((TElXMLDOMAttr)(Node1)).getOwnerElement();
			}
			else
			if (Node1.getParentNode() != Node1)
			{
				Node1 = Node1.getParentNode();
			}
			else
				Node1 = null;
		};
		List2 = new ArrayList();
		while (Node2 != null)
		{
			List2.insert(0, Node2);
			if (Node2.getNodeType() == SBXMLCore.ntAttribute)
			{
				Node2 = ((TElXMLDOMAttr)(Node2)).getOwnerElement();
			}
			else
			if (Node2.getParentNode() != Node2)
			{
				Node2 = Node2.getParentNode();
			}
			else
				Node2 = null;
		};
		i = 0;
		// i ends as the length of the shared prefix. For the chains [doc, a, b] and [doc, a, c], i
		// is 2, so b and c decide the order.
		while ((List1.getCount() > i) && (List2.getCount() > i) && (List2.getItem(i) == List1.getItem(i)))
		{
			i++;
		};

		// With no common root, only an attribute against a non-attribute at the top decides the
		// order; any other pair yields 0.
		if (i == 0)
		{
			// no common root: attributes sort before other nodes
			if (((TElXMLDOMNode)(List1.getItem(0))).getNodeType() == SBXMLCore.ntAttribute && ((TElXMLDOMNode)(List2.getItem(0))).getNodeType() != SBXMLCore.ntAttribute)
			{
				result = -1;
			}
			else
			if (((TElXMLDOMNode)(List2.getItem(0))).getNodeType() == SBXMLCore.ntAttribute && ((TElXMLDOMNode)(List1.getItem(0))).getNodeType() != SBXMLCore.ntAttribute)
			{
				result = 1;
			}
			else
				result = 0;
			// The lists are freed here as well, because this path returns before the cleanup at
			// the end.
			Object[] os = new Object[]{List1};
			SBUtils.freeAndNil(os);
			List1 = (ArrayList) os[0];
			Object[] os1 = new Object[]{List2};
			SBUtils.freeAndNil(os1);
			List2 = (ArrayList) os1[0];
			return result;
		}

		// When one chain is used up, that node is an ancestor of the other node, so it sorts
		// first.
		if ( (List1.getCount() == i) )
		{
			result = -1; 
		} 
		else if (List2.getCount() == i) {
			result = 1;
		} else {
			if ((((TElXMLDOMNode)(List1.getItem(i))).getNodeType() == SBXMLCore.ntAttribute) && (((TElXMLDOMNode)(List2.getItem(i))).getNodeType() != SBXMLCore.ntAttribute))
			{
				result = -1;
			}
			else
			if ((((TElXMLDOMNode)(List1.getItem(i))).getNodeType() != SBXMLCore.ntAttribute) && (((TElXMLDOMNode)(List2.getItem(i))).getNodeType() == SBXMLCore.ntAttribute))
			{
				result = 1;
			}
			else
			if ((((TElXMLDOMNode)(List1.getItem(i))).getNodeType() == SBXMLCore.ntAttribute) && (((TElXMLDOMNode)(List2.getItem(i))).getNodeType() == SBXMLCore.ntAttribute))
			{
				// Two attributes of the same element are ordered by ascending relative index.
				if (((TElXMLDOMNode)(List2.getItem(i))).getRelativeIndex() > ((TElXMLDOMNode)(List1.getItem(i))).getRelativeIndex())
					result = -1;
				else
				if (((TElXMLDOMNode)(List2.getItem(i))).getRelativeIndex() == ((TElXMLDOMNode)(List1.getItem(i))).getRelativeIndex())
					result = 0;
				else
				{
					result = 1;
				}
			}
	 else			{
				// Two ordinary siblings are likewise ordered by ascending relative index.
				if (((TElXMLDOMNode)(List2.getItem(i))).getRelativeIndex() > ((TElXMLDOMNode)(List1.getItem(i))).getRelativeIndex())
				{
				result = -1;
				}
				else
				if (((TElXMLDOMNode)(List2.getItem(i))).getRelativeIndex() == ((TElXMLDOMNode)(List1.getItem(i))).getRelativeIndex())
				{
				result = 0;
				}
				else
				{
				result = 1;
				}
			
			};
		};
		Object[] os = new Object[]{List1};
		SBUtils.freeAndNil(os);
		List1 = (ArrayList) os[0];
		Object[] os1 = new Object[]{List2};
		SBUtils.freeAndNil(os1);
		List2 = (ArrayList) os1[0];

	return result;
}

/**
 * Sorts List into document order and removes repeated nodes.
 */
static void sortUnique(ArrayList List)
{
	Object TempNode = null;
	java.util.Collections.sort(List, new TNodesSortFunc());
	// The bound is read again on every pass, because removeAt shrinks the list; i moves forward
	// only when an item is kept.
	for (int i = 0; i <= List.getCount() - 1; )
	{
		if (List.getItem(i) != TempNode)
		{
			TempNode = List.getItem(i);
			i++;
		}
		else
			List.removeAt(i);
	}
}

static {
	fpc_init_typed_consts_helper();
}

public static void fpc_init_typed_consts_helper() {
}
}
