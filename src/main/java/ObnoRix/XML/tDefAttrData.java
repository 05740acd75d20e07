package ObnoRix.XML;

import ObnoRix.Base.SBUtils;

/**
 * An attribute default of an ATTLIST declaration: s1 is the element name, s2 the attribute name and
 * s3 the default value.
 */
class tDefAttrData extends tEntityData
{
	/**
	 * Stored already normalized: references replaced, and for non-CDATA types spaces trimmed and
	 * collapsed.
	 */
	public String s3;

	public tDefAttrData()
	{
	}

	@Override
	public void Destroy()
	{
		// Releases s3 before the parent releases s1 and s2.
		String[] ss = new String[]{s3};
		SBUtils.releaseString(ss);
		s3 = ss[0];
		super.Destroy();
    }

static {
	fpc_init_typed_consts_helper();
}

public static void fpc_init_typed_consts_helper() {
}
}
