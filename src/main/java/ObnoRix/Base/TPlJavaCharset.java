package ObnoRix.Base;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.StandardCharsets;

/**
 * A named charset converted by java.nio.charset. The decoder keeps its state between characters
 * (for shifting charsets) until reset; the encoder completes each character on its own.
 */
class TPlJavaCharset extends TPlCharset
{
    private final Charset fCharset;

    private final CharsetEncoder fEncoder;

    private final CharsetDecoder fDecoder;

    private final ByteBuffer fOut;

    TPlJavaCharset(Charset charset)
    {
        fCharset = charset;
        fEncoder = charset.newEncoder();
        fDecoder = charset.newDecoder();
        // Room for a surrogate pair plus slack for flush; for UTF-8 that is 3 * 2 + 16 = 22 bytes.
        fOut = ByteBuffer.allocate((int) Math.ceil(fEncoder.maxBytesPerChar() * 2) + 16);
    }

    public String getName()
    {
        return SBStrUtils.lowerCase(fCharset.name());
    }

    public void reset()
    {
        super.reset();
        fEncoder.reset();
        fDecoder.reset();
    }

    /** Only UTF-8 has a byte order mark here: EF BB BF. */
    public void writeFileHeader()
    {
        if (fCharset.equals(StandardCharsets.UTF_8))
            put(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF }, 3);
    }

    public int convertFromUCS(int codePoint)
    {
        if (!isScalar(codePoint))
            return -1;
        CharBuffer in = CharBuffer.wrap(Character.toChars(codePoint));
        fOut.clear();
        // Each character is a complete input and is flushed, so a shifting charset (UTF-7) closes it.
        CoderResult r = fEncoder.encode(in, fOut, true);
        if (!r.isError())
            r = fEncoder.flush(fOut);
        // Reset so that each character starts from the initial encoder state.
        fEncoder.reset();
        // Unmappable input gives an error result; input left over means the encoder stopped early.
        if (r.isError() || in.hasRemaining())
            return -1;
        int n = fOut.position();
        put(fOut.array(), n);
        return n;
    }

    public int convertBufferToUCS(byte[] buffer, int offset, int count, boolean isLastChunk, int[] codePoint)
    {
        codePoint[0] = BadChar;
        if (count <= 0)
            return 0;
        ByteBuffer in = ByteBuffer.wrap(buffer, offset, count);
        // Room for one char first; a character outside the BMP needs two.
        CharBuffer out = CharBuffer.allocate(1);
        // With endOfInput false, bytes cut off at the end of count stay unused instead of being
        // reported as an error.
        CoderResult r = fDecoder.decode(in, out, false);
        // A character outside the BMP does not fit in one char, so the decoder overflows without
        // output and is retried with room for two.
        if (r.isOverflow() && out.position() == 0)
        {
            out = CharBuffer.allocate(2);
            r = fDecoder.decode(in, out, false);
        }
        // wrap starts the position at offset, so this is the number of bytes used.
        int used = in.position() - offset;
        if (out.position() == 0)
        {
            // Bytes used without a character (a shift sequence), else invalid or incomplete.
            if (used > 0 && !r.isError())
            {
                codePoint[0] = NoChar;
                return used;
            }
            return 0;
        }
        out.flip();
        codePoint[0] = Character.codePointAt(out, 0);
        return used;
    }
}
