/*
 * Parses an XPath variable reference, "$name" or "$prefix:name", and evaluates it by looking up
 * the joined name through the owning TElXPath. createNode reads one or two names with getNCName,
 * and the code expects the unread remainder back in the array argument. getResultLocal fetches the
 * value and hands back a fresh copy through one of the out-parameter arrays, with iType telling
 * which one is filled.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.TObject;

public class TElVariableReferenceNode extends TElXPathNode
{
	/**
	 * Empty for an unprefixed variable; LocalPart always holds the name itself.
	 */
	String Prefix;
	String LocalPart;

	static
	{
		fpc_init_typed_consts_helper();
	}
	
	public TElVariableReferenceNode(TElXPath XPath)
	{
		super(XPath);
		super.m_iNodeType = SBXMLPath.pntVariableReference;
		Prefix = SBXMLDefs.EmptyXMLString;
		LocalPart = SBXMLDefs.EmptyXMLString;
	}

	public void Destroy()
	{
		String[] tempString = {Prefix};
		SBUtils.releaseString(tempString);
		Prefix = tempString[0];
		String[] tempString2 = {LocalPart};
		SBUtils.releaseString(tempString2);
		LocalPart = tempString2[0];
		super.Destroy();
	}

	public static TElXPathNode createNode(Class<? extends TElVariableReferenceNode> cls, String sQuery, TElXPath XPath)
	{
		String Prefix = "";
		String LocalPart = "";
		TElXPathNode result = null;
		/* Cheking data */
		result = null;
		if (SBXMLPath.elLength(sQuery) == 0)
			return result;
		// Anything not starting with '$' is not a variable reference and gives null.
		if (sQuery.charAt(0) != '$')
			return result;
		String[] tempQuery = {sQuery};
		// Reads the first name after '$'; the remainder is then checked for a colon, so "$ns:v"
		// yields "ns" here and "v" after the colon.
		Prefix = getNCName(cls, SBXMLPath.xElCopy(sQuery, 2, SBXMLPath.elLength(sQuery) - 1), tempQuery);
		sQuery = tempQuery[0];
		if (SBXMLPath.elLength(Prefix) == 0)
			return result;
		// Nothing left means the first name was the whole name, e.g. "$v" gives Prefix "" and
		// LocalPart "v".
		if (SBXMLPath.elLength(sQuery) <= 0)
		{
			/* Name without prefix */
			result = new TElVariableReferenceNode(XPath);
			((TElVariableReferenceNode) result).Prefix = "";
			((TElVariableReferenceNode) result).LocalPart = Prefix;
		}
		else
		{
			// Leftover text that does not start with ':' makes the reference invalid.
			if (sQuery.charAt(0) != ':')
				return result;
			String[] tempQuery2 = {sQuery};
			LocalPart = getNCName(cls, SBXMLPath.xElCopy(sQuery, 2, SBXMLPath.elLength(sQuery) - 1), tempQuery2);
			sQuery = tempQuery2[0];
			// A colon with no name after it, as in "$ns:", also fails.
			if (SBXMLPath.elLength(LocalPart) == 0)
				return result;
			result = new TElVariableReferenceNode(XPath);
			((TElVariableReferenceNode) result).Prefix = Prefix;
			((TElVariableReferenceNode) result).LocalPart = LocalPart;
		}
		String[] tempString = {Prefix};
		SBUtils.releaseString(tempString);
		Prefix = tempString[0];
		String[] tempString2 = {LocalPart};
		SBUtils.releaseString(tempString2);
		LocalPart = tempString2[0];
		return result;
    }

	public final void getResultLocal(TElXMLDOMNode Context, ArrayList InList, int[] iType, ArrayList[] List, TElBoolean[] bBoolean, TElNumber[] nNumber, TElString[] sString)
	{
		String Name = "";
		TObject Value = null;
		int i = 0;
		/* Create extended name of variable */
		if (SBXMLPath.elLength(Prefix) > 0)
		{	
			// Rebuilds "prefix:local", or just the local part, as the key passed to
			// getVariableValue.
			Name = Prefix + ":";
		}
		Name = Name + LocalPart;
		/* Find variable in list of variables */
		Value = super.m_XPath.getVariableValue(Name);
		// All outputs are reset first, so an unknown variable or an unsupported value type leaves
		// iType at -1 and every output null.
		iType[0] = -1;
		List[0] = null;
		bBoolean[0] = null;
		nNumber[0] = null;
		sString[0] = null;
		if (Value != null)
		{
			if (Value instanceof TElXMLNodeSet)
			{
				/* Get result list */
				iType[0] = 0;
				/* Change input list according to resault */
				List[0] = new ArrayList();
				// A new list is filled with the stored set's node references, so freeing that list
				// leaves the stored node set itself untouched.
				for(i = 0; i <= ((TElXMLNodeSet) Value).getCount() - 1; i++)
				{
					List[0].add(((TElXMLNodeSet) Value).getNode(i));
				}
			}
			else if (Value instanceof TElBoolean)
			{
				iType[0] = 1;
				// Scalars are copied field by field, so changing the copy, for example flipping
				// m_bIsNegatif, leaves the stored variable's value unchanged.
				bBoolean[0] = new TElBoolean();
				bBoolean[0].m_bValue = ((TElBoolean) Value).m_bValue;
				bBoolean[0].m_bIsNaN = ((TElBoolean) Value).m_bIsNaN;
			}
			else if (Value instanceof TElNumber)
			{
				iType[0] = 2;
				nNumber[0] = new TElNumber();
				nNumber[0].m_sInt = ((TElNumber) Value).m_sInt;
				nNumber[0].m_sFraction = ((TElNumber) Value).m_sFraction;
				nNumber[0].m_bIsNaN = ((TElNumber) Value).m_bIsNaN;
				nNumber[0].m_bIsNegatif = ((TElNumber) Value).m_bIsNegatif;
			}
			else if (Value instanceof TElString)
			{
				iType[0] = 3;
				sString[0] = new TElString();
				sString[0].m_sValue = ((TElString) Value).m_sValue;
				sString[0].m_bIsNaN = ((TElString) Value).m_bIsNaN;
			}	
			String[] tempString = {Name};
			SBUtils.releaseString(tempString);
			Name = tempString[0];
		}
	}

	public TElVariableReferenceNode()
	{
	}

	public static void fpc_init_typed_consts_helper()
	{
	}
}
