/*
 * Reads and writes characters in an in-memory char array instead of a stream. setData loads a
 * string, nextChar reads it one char at a time at fPosition, and writeChar stores at fPosition and
 * grows the array as needed. getData returns the first fSize chars, so fPosition and fSize act as
 * the shared cursor and logical length, while fBuffer may be longer than fSize. The static create
 * looks up a method named create__fpcvirtualclassmethod__ on the given class and calls it, so a
 * subclass that declares one is built instead.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBUtils;
import ObnoRix.Base.TElStream;

import org.freepascal.rtl.FpcBaseProcVarType;
import org.freepascal.rtl.TMethod;
import org.freepascal.rtl.system;

public class TElXMLStringCodec extends TElXMLCodec
{
    /**
     * Zero-based index of the next char to read or write.
     */
    protected int fPosition;

    /**
     * Count of valid chars in fBuffer; after writeChar grows the array, fBuffer.length can exceed
     * this.
     */
    protected int fSize;

    protected char[] fBuffer;

    public final void setData(String Value)
    {
        // A null value gives an empty buffer and size zero; fPosition is not changed here, so
        // reading continues from the current cursor.
        fSize = (Value == null) ? 0 : Value.length();
        fBuffer = (Value == null) ? new char[0] : Value.toCharArray();
    }

    public final String getData()
    {
        String result;
        result = "";
        // With fSize zero the result stays the empty string.
        if (fSize > 0)
            result = String.valueOf(fBuffer, 0, fSize);
        return result;
    }

    protected String getCharsetName()
    {
        String result;
        result = "";
        // The charset name is fixed at UTF-16 whatever data was loaded.
        result = "UTF-16";
        return result;
    }

    public boolean getSEOF()
    {
        boolean result;
        result = false;
        // End of data means the cursor has reached or passed fSize: size 3 with position 3 gives
        // true, position 2 gives false.
        if (fSize > fPosition)
            result = false;
        else
            result = true;
        return result;
    }

    public long getSPos()
    {
        long result;
        result = 0;
        result = fPosition;
        return result;
    }

    public void setSPos(long Value)
    {
        // The long is narrowed to int, so values outside int range wrap.
        fPosition = (int)Value;
    }

    public long getSSize()
    {
        long result;
        result = 0;
        result = fSize;
        return result;
    }

    public void setSSize(long Value)
    {
        fSize = (int)Value;
    }

    public TElXMLStringCodec()
    {
        super(null);
        fSize = 0;
        fBuffer = new char[0];
    }

    public TElXMLStringCodec(TElStream aStream)
    {
        super(aStream);
        fSize = 0;
        fBuffer = new char[0];
    }

    public void Destroy()
    {
        char [][] bufferRef = new char [1][];
        // The buffer is handed to SBUtils.releaseArray through a one-element holder so the helper
        // can replace the reference, and fBuffer takes whatever the holder holds afterwards.
        system.fpc_initialize_array_dynarr(bufferRef, 0);
        bufferRef[0] = fBuffer;
        SBUtils.releaseArray(bufferRef);
        fBuffer = bufferRef[0];
        
        super.Destroy();
    }

    public char nextChar()
    {
        char result;
        result = 0;
         {
            // Reading at or past fSize throws EElXMLEncodingError instead of returning a char.
            if (fSize > fPosition)
            {
                {
                    result = fBuffer[fPosition];
                    fPosition += 1;
                }
            }
            else
                throw new EElXMLEncodingError(725023, "TElXMLStringCodec: unexpected end of file");
        }
        return result;
    }

    public void writeChar(char c)
    {
        int l;
         {
            l = 0;
            // A negative position makes the write do nothing.
            if (fPosition < 0)
            {
            }
            else
            {
                // Growth doubles the current length, or starts at 1024 when empty, and jumps to
                // position + 1 if that is still too small: length 1024 at position 1024 becomes
                // 2048, while an empty buffer at position 5000 becomes 5001.
                if (((fBuffer != null) ? fBuffer.length : 0) <= fPosition)
                {
                    l = ((fBuffer != null) ? fBuffer.length : 0);
                    if (l > 0)
                        l = l << 1;
                    else
                        l = 1024;
                    if (fPosition >= l)
                        l = fPosition + 1;
                    fBuffer = (char [])system.fpc_setlength_dynarr_generic(fBuffer, 
                            new char[l] , false, true);
                }
                fBuffer[fPosition] = c;
                fPosition += 1;
                // The size is set to the position after the write, so writing after moving the
                // cursor back cuts the logical length: size 10, setSPos(2), one writeChar leaves
                // size 3.
                fSize = fPosition;
            }
        }
    }

    public void writeStartup()
    {
    }

    /**
     * The class argument is ignored; a string codec is built over the given stream.
     */
    public static TElXMLStringCodec create__fpcvirtualclassmethod__(Class<? extends TElXMLCodec> c, TElStream aStream)
    {
        TElXMLStringCodec result = null;
        result = new TElXMLStringCodec(aStream);
        return result;
    }

    public static TElXMLStringCodec create(Class<? extends TElXMLCodec> c, TElStream aStream)
    {
        TElXMLStringCodec result = null;
        VirtualClassMethodProcVar pv = new VirtualClassMethodProcVar();
        // A procvar bound to class c and the method name is built and copied into pv, which is
        // then invoked with the stream; the result is cast to TElXMLStringCodec.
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

        public final TElXMLStringCodec invoke(TElStream aStream)
        {
            Object[] args = new Object[] { aStream };
            return (TElXMLStringCodec) invokeObjectFunc(args);
        }
    }
}
