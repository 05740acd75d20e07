package ObnoRix.Base;

/** Shared part of the charsets: the output buffer and reading from a wide string stream. */
abstract class TPlCharset implements IPlCharset
{
    protected static final int NoChar = 0xFFFF;

    protected static final int BadChar = 0xFFFD;

    protected IPlConvBuffer fBuffer;

    /**
     * -1 when no high surrogate is waiting for its low half.
     */
    private int fPendingHigh = -1;

    public void setBuffer(IPlConvBuffer buffer)
    {
        fBuffer = buffer;
    }

    public void reset()
    {
        // Clearing the pending high stops a surrogate from pairing across two outputs.
        fPendingHigh = -1;
    }

    public void writeFileHeader()
    {
    }

    public void writeLineBegin()
    {
    }

    public void writeDefaultChar()
    {
        // A charset that cannot hold '?' writes nothing here.
        convertFromUCS('?');
    }

    /** An unpaired high surrogate is dropped; an unpaired low one is passed on as it is. */
    public int convertToUCS(TPlWideStringStream stream, int[] codePoint)
    {
        int c = stream.readChar();
        if (c < 0)
        {
            codePoint[0] = NoChar;
            return 0;
        }
        if (Character.isHighSurrogate((char) c))
        {
            // A second high surrogate in a row replaces the first, and the first is lost.
            fPendingHigh = c;
            codePoint[0] = NoChar;
        }
        else if (Character.isLowSurrogate((char) c) && fPendingHigh >= 0)
        {
            codePoint[0] = Character.toCodePoint((char) fPendingHigh, (char) c);
            fPendingHigh = -1;
        }
        else
        {
            codePoint[0] = c;
            fPendingHigh = -1;
        }
        return 2;
    }

    protected void put(byte[] data, int count)
    {
        // Without a buffer the bytes are dropped.
        if (fBuffer != null)
            fBuffer.put(data, 0, count);
    }

    /** True for code points that can be encoded: not a surrogate and within Unicode. */
    protected static boolean isScalar(int codePoint)
    {
        return codePoint >= 0 && codePoint <= 0x10FFFF && (codePoint < 0xD800 || codePoint > 0xDFFF);
    }
}
