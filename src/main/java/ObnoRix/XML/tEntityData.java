package ObnoRix.XML;

import ObnoRix.Base.SBUtils;
import ObnoRix.Base.TSBBaseObject;

/**
 * An internal general entity of a DOCTYPE: s1 is its name and s2 its replacement text. Both strings
 * are released on Destroy.
 */
class tEntityData extends TSBBaseObject
{
	public String s1;
	/**
	 * Character references are already expanded here; references to other entities stay and are
	 * expanded only on lookup.
	 */
	public String s2;

	public tEntityData()
	{
	}

	@Override
	public void Destroy()
	{
		// Each string is released through a single-element array so the cleared value is written
		// back to the field.
		String[] ss = new String[]{s1};
		SBUtils.releaseString(ss);
		s1 = ss[0];
		String[] ss1 = new String[]{s2};
		SBUtils.releaseString(ss1);
		s2 = ss1[0];

		super.Destroy();
	}

static {
	fpc_init_typed_consts_helper();
}

public static void fpc_init_typed_consts_helper() {
}
}
