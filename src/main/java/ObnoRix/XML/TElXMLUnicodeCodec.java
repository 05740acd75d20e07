package ObnoRix.XML;

import ObnoRix.Base.TElStream;

import org.freepascal.rtl.FpcBaseProcVarType;
import org.freepascal.rtl.TMethod;

/**
 * UTF-16 codec. It starts little-endian-named "utf-16" and switches to "utf-16be" when big-endian
 * is set.
 */
public class TElXMLUnicodeCodec extends TElXMLCodec
{
    protected boolean fBE;

    /**
     * The charset name is updated only on a real change, so setting the same value again has no
     * side effects.
     */
    protected final void setBE(boolean Value)
    {
        if (fBE != Value)
        {
            fBE = Value;
            if (!fBE)
                setCharsetName("utf-16");
            else
                setCharsetName("utf-16be");
        }
    }

    /**
     * fBE is set directly rather than through setBE, because setBE(false) on a fresh false field
     * would skip setting the charset.
     */
    public TElXMLUnicodeCodec()
    {
        super(null);
        fBE = false;
        setCharsetName("utf-16");
    }

    public TElXMLUnicodeCodec(TElStream aStream)
    {
        super(aStream);
        fBE = false;
        setCharsetName("utf-16");
    }

    public boolean getBigEndian()
    {
        boolean result;
        result = false;
        result = fBE;
        return result;
    }

    public final void setBigEndian(boolean Value)
    {
        setBE(Value);
    }

    public static TElXMLUnicodeCodec create__fpcvirtualclassmethod__(Class<? extends TElXMLCodec> fpcvc_self, TElStream aStream)
    {
        TElXMLUnicodeCodec fpcvc_return = null;
        fpcvc_return = new TElXMLUnicodeCodec(aStream);
        return fpcvc_return;
    }

    /**
     * The factory method name and argument types must match create__fpcvirtualclassmethod__
     * exactly, because the lookup is done reflectively.
     */
    public static TElXMLUnicodeCodec create(Class<? extends TElXMLCodec> fpcvc_self, TElStream aStream)
    {
        TElXMLUnicodeCodec fpcvc_result = null;
        __fpc_virtualclassmethod_pv_t121 fpcvc_virtproc = new __fpc_virtualclassmethod_pv_t121();
        new __fpc_virtualclassmethod_pv_t121(fpcvc_self, "create__fpcvirtualclassmethod__", new Class[] { Class.class, TElStream.class }).fpcDeepCopy(fpcvc_virtproc);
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

    private static final class __fpc_virtualclassmethod_pv_t121 extends FpcBaseProcVarType
    {
        public __fpc_virtualclassmethod_pv_t121(Object inst, String methodName, Class [] argTypes)
        {
            super(inst, methodName, argTypes);
        }

        public __fpc_virtualclassmethod_pv_t121(TMethod meth)
        {
            super(meth);
        }

        public __fpc_virtualclassmethod_pv_t121()
        {
        }

        public final TElXMLUnicodeCodec invoke(TElStream aStream)
        {
            Object[] args = new Object[] { aStream };
            return (TElXMLUnicodeCodec) invokeObjectFunc(args);
        }
    }
}
