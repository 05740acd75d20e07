/*
 * Holds an XPath string value with a NaN flag; a new instance starts as NaN with the empty XML
 * string, and other classes in the package set m_sValue and m_bIsNaN directly.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.TObject;

public class TElString extends TObject
{
	
	String m_sValue;
	boolean m_bIsNaN;

	static
	{
		fpc_init_typed_consts_helper();
	}

	public TElString()
	{
		super();
		m_bIsNaN = true;
		m_sValue = SBXMLDefs.EmptyXMLString;
	}

	public void Destroy()
	{
		// Releases the held string before the base destruction runs.
		String[] tempString = {m_sValue};
		SBUtils.releaseString(tempString);
		m_sValue = tempString[0];
		super.Destroy();
	}

	public final boolean isNaN()
	{
		boolean result = false;
		result = m_bIsNaN;
		return result;
	}

	public final String getValue()
	{
		String result = "";
		result = m_sValue;
		return result;
	}

	public static void fpc_init_typed_consts_helper()
	{
	}
}
