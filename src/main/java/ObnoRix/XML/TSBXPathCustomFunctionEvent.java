/*
 * Wraps a handler taking a sender, a function name and an ArrayList array as a procedure-variable
 * object. invoke packs these arguments into an Object array for invokeObjectFunc. Because the
 * lists arrive as an array, the handler can store into its elements.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;

import org.freepascal.rtl.FpcBaseProcVarType;
import org.freepascal.rtl.TMethod;
import org.freepascal.rtl.TObject;

public final class TSBXPathCustomFunctionEvent extends FpcBaseProcVarType
{

public final void invoke(TObject Sender, String FunctionName, ArrayList[] List)
{
	invokeObjectFunc(new Object[] {Sender, FunctionName, List});
}

@FunctionalInterface
public interface Callback {
	void tsbxPathCustomFunctionEventCallback(TObject Sender, String FunctionName, ArrayList[] List);
}

public TSBXPathCustomFunctionEvent() {}

public TSBXPathCustomFunctionEvent(Callback intf)
{
	try {
		// A temporary wrapper is bound to the callback method by name and signature, with
		// ArrayList[] named by its class string. Its method is then deep-copied into this
		// instance.
		new FpcBaseProcVarType(intf, "tsbxPathCustomFunctionEventCallback", new Class[] {
			TObject.class, String.class, Class.forName("[LObnoRix.Base.ArrayList;")
			}).method.fpcDeepCopy(method);
	} catch (Throwable e) {
		// Any failure, such as a failed class or method lookup, propagates unchecked.
		throw rethrow(e);
	}
}

public TSBXPathCustomFunctionEvent(Object inst, String methodName, Class[] parameterTypes)
{
	super(inst, methodName, parameterTypes);
}

public TSBXPathCustomFunctionEvent(TMethod meth)
{
	super(meth);
}

// rethrows any exception unchecked
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	// The cast to T is erased at run time, so checked exceptions escape without a throws clause.
	throw (T) thrown;
}
}
