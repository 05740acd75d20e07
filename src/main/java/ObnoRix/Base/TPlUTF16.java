/*
 * Encodes and decodes UTF-16 with a byte order fixed at construction; getUnit and putUnit are the
 * only places that order the two bytes. Characters outside the BMP become surrogate pairs of four
 * bytes.
 */
package ObnoRix.Base;

/** UTF-16, little-endian unless built as big-endian. Its name is "utf-16" either way. */
public class TPlUTF16 extends TPlCharset
{
    private final boolean fBigEndian;

    public TPlUTF16()
    {
        this(false);
    }

    TPlUTF16(boolean bigEndian)
    {
        fBigEndian = bigEndian;
    }

    public String getName()
    {
        return "utf-16";
    }

    public void writeFileHeader()
    {
        byte[] b = new byte[2];
        // U+FEFF is written as FF FE in little-endian and as FE FF in big-endian.
        putUnit(b, 0, 0xFEFF);
        put(b, 2);
    }

    public int convertFromUCS(int codePoint)
    {
        if (!isScalar(codePoint))
            return -1;
        char[] units = Character.toChars(codePoint);
        byte[] b = new byte[units.length * 2];
        for (int i = 0; i < units.length; i++)
            putUnit(b, i * 2, units[i]);
        put(b, b.length);
        return b.length;
    }

    public int convertBufferToUCS(byte[] buffer, int offset, int count, boolean isLastChunk, int[] codePoint)
    {
        codePoint[0] = BadChar;
        if (count < 2)
            return 0;
        int u = getUnit(buffer, offset);
        // A low surrogate with no high one before it is invalid: 0 bytes with 65533.
        if (Character.isLowSurrogate((char) u))
            return 0;
        if (!Character.isHighSurrogate((char) u))
        {
            codePoint[0] = u;
            return 2;
        }
        // A high surrogate is decoded only together with its low partner in the same call; with
        // fewer than 4 bytes it returns 0, whatever isLastChunk says.
        if (count < 4)
            return 0;
        int low = getUnit(buffer, offset + 2);
        if (!Character.isLowSurrogate((char) low))
            return 0;
        codePoint[0] = Character.toCodePoint((char) u, (char) low);
        return 4;
    }

    private int getUnit(byte[] b, int i)
    {
        int b0 = b[i] & 0xFF;
        int b1 = b[i + 1] & 0xFF;
        // Little-endian bytes 41 00 give 0x0041; big-endian reads the same bytes as 0x4100.
        return fBigEndian ? (b0 << 8) | b1 : (b1 << 8) | b0;
    }

    private void putUnit(byte[] b, int i, int unit)
    {
        b[i + (fBigEndian ? 0 : 1)] = (byte) (unit >>> 8);
        b[i + (fBigEndian ? 1 : 0)] = (byte) unit;
    }
}
