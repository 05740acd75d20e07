package ObnoRix.XML;

/**
 * The security that a JNLP file asks for: none, or all permissions.
 */
public enum TSBJNLPSecurityValue
{
	jsvNone,
	jsvAllPermissions;

	/**
	 * Position in declaration order: 0 for jsvNone, 1 for jsvAllPermissions.
	 */
	public int fpcOrdinal()
	{
		return ordinal();
	}
}
