/*
 * Codec whose constructors set the charset name to utf-8 and add no other behaviour to
 * TElXMLCodec; the no-argument constructor passes a null stream. The static create looks up
 * create__fpcvirtualclassmethod__ on the given class and invokes it with the stream, so a subclass
 * declaring its own method of that name is built instead.
 */
package ObnoRix.XML;

import ObnoRix.Base.TElStream;

import org.freepascal.rtl.FpcBaseProcVarType;
import org.freepascal.rtl.TMethod;

public class TElXMLUTF8Codec extends TElXMLCodec
{
    public TElXMLUTF8Codec()
    {
        super(null);
        setCharsetName("utf-8");
    }

    public TElXMLUTF8Codec(TElStream aStream)
    {
        super(aStream);
        setCharsetName("utf-8");
    }

    public static TElXMLUTF8Codec create__fpcvirtualclassmethod__(Class<? extends TElXMLCodec> c, TElStream aStream)
    {
        TElXMLUTF8Codec result = null;
        result = new TElXMLUTF8Codec(aStream);
        return result;
    }

    public static TElXMLUTF8Codec create(Class<? extends TElXMLCodec> c, TElStream aStream)
    {
        TElXMLUTF8Codec result = null;
        VirtualClassMethodProcVar pv = new VirtualClassMethodProcVar();
        // The procvar is bound to class c by method name, copied into pv and invoked; the result
        // is cast to TElXMLUTF8Codec.
        new VirtualClassMethodProcVar(c, "create__fpcvirtualclassmethod__", new Class[] { Class.class, TElStream.class }).fpcDeepCopy(pv);
        result = pv.invoke(aStream);
        return result;
    }

    static
    {
        fpc_init_typed_consts_helper();
    }

    public static void fpc_init_typed_consts_helper()
    {
    }

    private static final class VirtualClassMethodProcVar extends FpcBaseProcVarType
    {
        public VirtualClassMethodProcVar(Object inst, String methodName, Class [] argTypes)
        {
            super(inst, methodName, argTypes);
        }

        public VirtualClassMethodProcVar(TMethod meth)
        {
            super(meth);
        }

        public VirtualClassMethodProcVar()
        {
        }

        public final TElXMLUTF8Codec invoke(TElStream aStream)
        {
            // The stream is the only argument passed to the bound method.
            Object[] args = new Object[] { aStream };
            return (TElXMLUTF8Codec) invokeObjectFunc(args);
        }
    }
}
