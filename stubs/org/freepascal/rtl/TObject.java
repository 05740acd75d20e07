// Stand-in for the Free Pascal JVM runtime library (org.freepascal.rtl), which no registry
// serves: TObject, the root class of the Pascal classes.
package org.freepascal.rtl;

public class TObject
{
	public TObject()
	{
	}

	/** Frees the object: runs the virtual destructor. */
	public void Free()
	{
		Destroy();
	}

	public void Destroy()
	{
	}
}
