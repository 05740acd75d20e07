package ObnoRix.XML;

/**
 * Final class that holds only static constants and carries no state.
 */
public final class SBXMLDefs
{
	/** The empty XML string that fields and results start from. */
	public static final String EmptyXMLString = "";
}
