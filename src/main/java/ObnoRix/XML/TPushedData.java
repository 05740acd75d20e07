/*
 * Holds a data string with a marker and three positions into it. Destroy releases both strings
 * before the base class cleanup runs.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.TObject;

class TPushedData extends TObject
{
	public String Data;
	public String Marker;
	public int Pos;
	public int LastPos;
	public int StoredPos;

	public TPushedData()
	{
	}

	@Override
	public void Destroy()
	{
		String[] ss = new String[]{Data};
		SBUtils.releaseString(ss);
		Data = ss[0];
		String[] ss1 = new String[]{Marker};
		SBUtils.releaseString(ss1);
		Marker = ss1[0];

		super.Destroy();
    }

static {
	fpc_init_typed_consts_helper();
}

public static void fpc_init_typed_consts_helper() {
}
}
