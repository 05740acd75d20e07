package ObnoRix.XML;

import ObnoRix.Base.TElStream;

import org.freepascal.rtl.FpcBaseProcVarType;
import org.freepascal.rtl.TMethod;

/**
 * Codec whose charset name is fixed to utf-8 in both constructors; all encoding work is inherited
 * from TElXMLCodec.
 */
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

    /**
     * This is the hook the virtual create dispatches to for this class. A subclass that wants
     * create to produce its own type has to declare a matching method.
     */
    public static TElXMLUTF8Codec create__fpcvirtualclassmethod__(Class<? extends TElXMLCodec> fpcvc_self, TElStream aStream)
    {
        TElXMLUTF8Codec fpcvc_return = null;
        fpcvc_return = new TElXMLUTF8Codec(aStream);
        return fpcvc_return;
    }

    /**
     * This resolves the factory reflectively by name and parameter types {Class, TElStream}.
     * Renaming it or changing its signature breaks the lookup at run time, not at compile time.
     */
    public static TElXMLUTF8Codec create(Class<? extends TElXMLCodec> fpcvc_self, TElStream aStream)
    {
        TElXMLUTF8Codec fpcvc_result = null;
        __fpc_virtualclassmethod_pv_t101 fpcvc_virtproc = new __fpc_virtualclassmethod_pv_t101();
        new __fpc_virtualclassmethod_pv_t101(fpcvc_self, "create__fpcvirtualclassmethod__", new Class[] { Class.class, TElStream.class }).fpcDeepCopy(fpcvc_virtproc);
        fpcvc_result = fpcvc_virtproc.invoke(aStream);
        return fpcvc_result;
    }

    static
    {
        fpc_init_typed_consts_helper();
    }

    public static void fpc_init_typed_consts_helper()
    {
    }

    private static final class __fpc_virtualclassmethod_pv_t101 extends FpcBaseProcVarType
    {
        public __fpc_virtualclassmethod_pv_t101(Object inst, String methodName, Class [] argTypes)
        {
            super(inst, methodName, argTypes);
        }

        public __fpc_virtualclassmethod_pv_t101(TMethod meth)
        {
            super(meth);
        }

        public __fpc_virtualclassmethod_pv_t101()
        {
        }

        public final TElXMLUTF8Codec invoke(TElStream aStream)
        {
            Object[] args = new Object[] { aStream };
            return (TElXMLUTF8Codec) invokeObjectFunc(args);
        }
    }
}
