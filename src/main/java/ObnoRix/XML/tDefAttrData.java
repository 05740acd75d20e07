package ObnoRix.XML;

import ObnoRix.Base.SBUtils;

class tRandomData2 extends tRandomData
{
	public String s3;

	public tRandomData2()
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
