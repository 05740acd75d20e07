package ObnoRix.Base;

/**
 * A character encoding. Encoded output goes to the buffer given by setBuffer. Code points are
 * Unicode scalar values; 65535 stands for "no character" and 65533 for "invalid input".
 */
public interface IPlCharset
{
    /**
     * While no buffer is set, the charsets here drop their output, but convertFromUCS still
     * returns the byte count. Each call replaces the previous buffer, and bytes stay in it until
     * the caller flushes.
     */
    void setBuffer(IPlConvBuffer buffer);

    /** Returns to the initial state, for a new output. */
    void reset();

    /** Lowercase name of the encoding, as written in an XML declaration. */
    String getName();

    /** Writes the byte order mark, if the encoding has one. */
    void writeFileHeader();

    /** Writes what the encoding needs at the start of a line (nothing for the ones here). */
    void writeLineBegin();

    /** Writes the replacement ('?') for a character the encoding cannot hold. */
    void writeDefaultChar();

    /**
     * Encodes one code point into the buffer. Returns the number of bytes written, or -1 when
     * the encoding cannot hold it (nothing is written then).
     */
    int convertFromUCS(int codePoint);

    /**
     * Reads one UTF-16 unit from stream. Returns the number of bytes read: 2 for a unit, 0 when
     * the stream is empty. codePoint[0] gets the code point, or 65535 when there is none yet:
     * a high surrogate is kept until the low one comes in the next call.
     */
    int convertToUCS(TPlWideStringStream stream, int[] codePoint);

    /**
     * Decodes one character from count bytes of buffer at offset. Returns the number of bytes
     * used, with the code point in codePoint[0]; 65535 there means bytes were used without
     * giving a character. Returns 0 with 65533 for invalid or incomplete input; isLastChunk tells
     * whether more input may follow the given bytes.
     */
    int convertBufferToUCS(byte[] buffer, int offset, int count, boolean isLastChunk, int[] codePoint);
}
