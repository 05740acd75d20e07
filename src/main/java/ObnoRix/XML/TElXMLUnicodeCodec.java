/*
 * Codec for 16-bit text whose only state is the fBE flag, which picks the charset name passed to
 * TElXMLCodec: utf-16 when false, utf-16be when true. setBigEndian goes through setBE, which
 * renames the charset only when the flag changes. The static create resolves
 * create__fpcvirtualclassmethod__ on the given class by name and calls it with the stream.
 */
package ObnoRix.XML;

import ObnoRix.Base.TElStream;

import org.freepascal.rtl.FpcBaseProcVarType;
import org.freepascal.rtl.TMethod;

public class TElXMLUnicodeCodec extends TElXMLCodec
{
    /**
     * False selects charset utf-16, true selects utf-16be.
     */
    protected boolean fBE;

    protected final void setBE(boolean Value)
    {
        // Setting the value it already has does nothing, so setCharsetName is only called on a
        // real change.
        if (fBE != Value)
        {
            fBE = Value;
            if (!fBE)
                setCharsetName("utf-16");
            else
                setCharsetName("utf-16be");
        }
    }

    public TElXMLUnicodeCodec()
    {
        super(null);
        // The charset is set directly here because setBE(false) would change nothing while fBE is
        // already false.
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

    public static TElXMLUnicodeCodec create__fpcvirtualclassmethod__(Class<? extends TElXMLCodec> c, TElStream aStream)
    {
        TElXMLUnicodeCodec result = null;
        result = new TElXMLUnicodeCodec(aStream);
        return result;
    }

    public static TElXMLUnicodeCodec create(Class<? extends TElXMLCodec> c, TElStream aStream)
    {
        TElXMLUnicodeCodec result = null;
        VirtualClassMethodProcVar pv = new VirtualClassMethodProcVar();
        // The procvar is bound to class c by method name, copied into pv and invoked with the
        // stream; the result is cast to TElXMLUnicodeCodec.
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

        public final TElXMLUnicodeCodec invoke(TElStream aStream)
        {
            Object[] args = new Object[] { aStream };
            return (TElXMLUnicodeCodec) invokeObjectFunc(args);
        }
    }
}
