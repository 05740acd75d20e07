/*
 * Wraps a method reference, bound by instance and method name or by a TMethod, that takes one char
 * and returns a boolean; invoke boxes the char and unboxes the result.
 */
package ObnoRix.XML;

import org.freepascal.rtl.FpcBaseProcVarType;
import org.freepascal.rtl.TMethod;

public final class TElXMLValidationFunc extends FpcBaseProcVarType
{
    public TElXMLValidationFunc(Object inst, String methodName, Class [] argTypes)
    {
        super(inst, methodName, argTypes);
    }

    public TElXMLValidationFunc(TMethod meth)
    {
        super(meth);
    }

    public TElXMLValidationFunc()
    {
    }

    public final boolean invoke(char c)
    {
        Object[] args = new Object[] { c };
        // A null return from the target fails on unboxing with a NullPointerException.
        return (Boolean) invokeObjectFunc(args);
    }

}
