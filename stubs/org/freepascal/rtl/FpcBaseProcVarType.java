// Stand-in for the Free Pascal JVM runtime library (org.freepascal.rtl), which no registry
// serves: the base of the procedural variable types. A pointer bound to an object calls that
// object's method; one bound to a class calls a static "virtual class method" of that class (or
// of the nearest superclass that declares it), passing the class before the given arguments.
package org.freepascal.rtl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FpcBaseProcVarType
{
	public TMethod method = new TMethod();

	public FpcBaseProcVarType()
	{
	}

	public FpcBaseProcVarType(TMethod meth)
	{
		meth.fpcDeepCopy(method);
	}

	public FpcBaseProcVarType(Object inst, String methodName, Class[] argTypes)
	{
		Class c = (inst instanceof Class) ? (Class) inst : inst.getClass();
		for (; c != null && method.code == null; c = c.getSuperclass())
		{
			try
			{
				method.code = c.getDeclaredMethod(methodName, argTypes);
			}
			catch (NoSuchMethodException e)
			{
			}
		}
		if (method.code == null)
			throw new IllegalArgumentException("Method not found: " + methodName);
		method.code.setAccessible(true);
		method.data = inst;
	}

	public void fpcDeepCopy(FpcBaseProcVarType dest)
	{
		method.fpcDeepCopy(dest.method);
	}

	public Object invokeObjectFunc(Object[] args)
	{
		Method m = method.code;
		try
		{
			if (method.data instanceof Class)
			{
				Object[] all = new Object[args.length + 1];
				all[0] = method.data;
				System.arraycopy(args, 0, all, 1, args.length);
				return m.invoke(null, all);
			}
			return m.invoke(method.data, args);
		}
		catch (InvocationTargetException e)
		{
			Throwable t = e.getCause();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			if (t instanceof Error)
				throw (Error) t;
			throw new RuntimeException(t);
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}
}
