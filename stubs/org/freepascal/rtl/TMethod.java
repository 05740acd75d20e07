// Stand-in for the Free Pascal JVM runtime library (org.freepascal.rtl), which no registry
// serves: a method pointer, the target of a procedural variable.
package org.freepascal.rtl;

import java.lang.reflect.Method;

public class TMethod
{
	/** The bound method; null while the pointer is nil. */
	public Method code;
	/** The instance it is called on, or the class that a class method is called for. */
	public Object data;

	public void fpcDeepCopy(TMethod dest)
	{
		dest.code = code;
		dest.data = data;
	}
}
