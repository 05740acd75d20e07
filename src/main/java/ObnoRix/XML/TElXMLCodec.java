/*
 * Decodes a byte stream into UTF-16 chars through a sliding window, and encodes chars back out,
 * using a charset picked by detection or by name. Reads go through nextChar, which returns the
 * char for the cursor's byte position from fBuffer. When that slot is empty, nextChar first calls
 * nextBlock, which decodes one more block of bytes from the buffering wrapper fStream into the
 * window. Each slot records the stream position after its char, so the cursor fCachedPosition
 * moves in stream bytes, not chars. Writes go through writeChar, which turns a char into a code
 * point with a UTF-16 charset, lets fCharset encode it into fConvBuffer, then flushes that buffer
 * to fStream. detect and getCodec pick the codec type that matches a byte order mark, a leading
 * byte pattern or an encoding name.
 */
package ObnoRix.XML;

import ObnoRix.Base.IPlCharset;
import ObnoRix.Base.IPlConvBuffer;
import ObnoRix.Base.SBChSConv;
import ObnoRix.Base.SBStrUtils;
import ObnoRix.Base.SBUtils;
import ObnoRix.Base.TElStream;
import ObnoRix.Base.TPlConvBuffer;
import ObnoRix.Base.TPlCustomStringStream;
import ObnoRix.Base.TPlUTF16;
import ObnoRix.Base.TPlWideStringStream;

import org.freepascal.rtl.FpcBaseProcVarType;
import org.freepascal.rtl.TMethod;
import org.freepascal.rtl.TObject;
import org.freepascal.rtl.system;

public class TElXMLCodec extends TObject 
{
    /**
     * Charset for the stream's bytes; it starts null, so one must be set (for example through
     * setCharsetName) before nextBlock, writeChar or getName can use it.
     */
    protected IPlCharset fCharset;

    /**
     * UTF-16 charset that writeChar uses to turn a Java char into a code point.
     */
    protected IPlCharset fWideCharset;

    /**
     * Receives the bytes fCharset encodes; writeChar flushes it into fStream after each char.
     */
    protected IPlConvBuffer fConvBuffer;

    /**
     * Scratch buffer of fWideCharset, cleared after each writeChar.
     */
    protected IPlConvBuffer fWideConvBuffer;

    /**
     * Holds the one-char string that writeChar feeds to fWideCharset.
     */
    protected TPlWideStringStream fWideStream;

    /**
     * Decoded chars, indexed by stream byte position minus fBufferOffset, so a slot holds the char
     * that starts at that byte.
     */
    protected char[] fBuffer;

    /**
     * For each slot, the stream position just after its char; -1 marks a slot not yet decoded,
     * which makes nextChar call nextBlock.
     */
    protected long[] fBufferPositions;

    /**
     * Stream byte position that slot 0 of the window maps to.
     */
    protected long fBufferOffset;

    /**
     * Read cursor in stream bytes; nextChar moves it to the position stored for the char it
     * returns.
     */
    protected long fCachedPosition;

    /**
     * Stream position up to which nextBlock has decoded; getSEOF compares it with the cursor.
     */
    protected long fCachedSize;

    /**
     * The TElXMLBufferingStream created in the constructor; the caller's stream sits inside it.
     */
    protected TElStream fStream;

    /**
     * Whether the inner stream is freed by Destroy or handed on by migrateTo.
     */
    protected boolean fMyStream;

    /**
     * Whether writeStartup writes the charset's file header; the constructors set it to true.
     */
    protected boolean FWriteBOM;

    /**
     * Decodes up to one block of bytes, starting at the cursor, into the window. Before that, it
     * slides or restarts the window when the cursor is outside it or lacks a block of room.
     */
    protected final void nextBlock() 
    {
        byte[] buf = new byte[0];
        long pos = 0;
        int SrcOffset = 0;
        int DstOffset = 0;
        int fillIndex = 0;
        int index = 0;
        int Count = 0;
        int Char = 0;
        boolean IsLastChunk = false;
        pos = fCachedPosition;
        index = (int)(pos - fBufferOffset);
        // When the position runs close to or just past the buffer end, keep its tail; otherwise restart the buffer here
        if (index < 0 || (index + SBXMLCharsets.BLOCK_SIZE) >= SBXMLCharsets.BUFFER_SIZE)
        {
            // Within one block of the end: the window moves forward by BUFFER_SIZE minus 32768,
            // and the end of both arrays is copied to their front, so chars already decoded there
            // stay available.
            if ((index + SBXMLCharsets.BLOCK_SIZE) >= SBXMLCharsets.BUFFER_SIZE && index < SBXMLCharsets.BUFFER_SIZE)
            {
                fBufferOffset = (fBufferOffset + SBXMLCharsets.BUFFER_SIZE) - 32768;
                SBUtils.sbMove(fBuffer, 458752, fBuffer, 0, 65536);
                SBUtils.sbMove(fBufferPositions, 1835008, fBufferPositions, 0, 262144);
                index = 32768;
            }
            else if (index >= SBXMLCharsets.BUFFER_SIZE && index < 278528)
            {
                fBufferOffset = (fBufferOffset + SBXMLCharsets.BUFFER_SIZE) - SBXMLCharsets.BLOCK_SIZE;
                SBUtils.sbMove(fBuffer, 491520, fBuffer, 0, 32768);
                SBUtils.sbMove(fBufferPositions, 1966080, fBufferPositions, 0, 131072);
                index = SBXMLCharsets.BLOCK_SIZE;
            }
            else
            {
                // Anywhere else, including before the window, the window restarts at the cursor.
                fBufferOffset = pos;
                index = 0;
            }
            fillIndex = index;
            // Marks every slot from the new index through 262143 as undecoded, so entries left
            // from the old window are not returned.
            if (fillIndex <= 262143)
            {
                fillIndex -= 1;
                do
                {
                    fillIndex += 1;
                    fBufferPositions[fillIndex] = (long)-1;
                }
                while (!(fillIndex >= 262143));
            }
        }
        // Reads from the cursor, not from where the last read stopped, so a moved cursor rereads
        // the bytes it needs.
        fStream.setPosition(fCachedPosition);
        buf = (byte[])system.fpc_setlength_dynarr_generic(buf, new byte[SBXMLCharsets.BLOCK_SIZE], false, true);
        try
        {
            Count = fStream.read(buf, 0, SBXMLCharsets.BLOCK_SIZE);
            if (Count > 0)
            {
                // The wrapper's end-of-file flag tells the charset whether a partial sequence at
                // the end can still be completed.
                IsLastChunk = ((TElXMLBufferingStream)fStream).getEndOfFile();
                SrcOffset = 0;
                do
                {
                    if (Count <= 0)
                    {
                        break;
                    }
                    int[] charRef = new int[1];
                    index = fCharset.convertBufferToUCS(buf, SrcOffset, Count, IsLastChunk, charRef);
                    Char = charRef[0];
                    // Making no progress with a replacement char before anything is decoded in
                    // this call is an error only at end of stream or with more than 16 bytes left;
                    // otherwise the loop just stops.
                    if (index == 0 && Char == 65533 && fCachedPosition == pos && (IsLastChunk || Count > 16))
                    {
                        // The reported position is the stream byte offset where decoding failed.
                        throw new EElXMLEncodingError(725022, (int)(SrcOffset + fCachedPosition), "Invalid character at position: %d", (int)(SrcOffset + fCachedPosition));
                    }
                    if (index > 0)
                    {
                        // The slot is the char's start byte; pos then moves past the bytes the
                        // char used.
                        DstOffset = (int)(pos - fBufferOffset);
                        pos += (long)index;
                        SrcOffset += index;
                        Count -= index;
                        // This result consumes its bytes without filling a slot.
                        if (Char == 65535)
                        {
                            continue;
                        }
                        // A store needs room for two slots, because a surrogate pair also takes
                        // the next slot; past that point the loop stops.
                        if (DstOffset <= 262142)
                        {
                            if (Integer.compareUnsigned(Char, 65535) <= 0)
                            {
                                fBuffer[DstOffset] = (char)Char;
                                fBufferPositions[DstOffset] = pos;
                            }
                            else
                            {
                                // Characters outside the BMP are stored as a surrogate pair
                                Char = Char - 65536;
                                // Example: 128512 minus 65536 is 62976; 62976 >>> 10 is 61, giving
                                // 55357, and 62976 & 1023 is 512, giving 56832.
                                fBuffer[DstOffset] = (char)((Char >>> 10 & 1023) | 55296);
                                fBuffer[DstOffset + 1] = (char)((Char & 1023) | 56320);
                                // The high half's end position is the low half's slot, so nextChar
                                // returns the two halves in turn.
                                fBufferPositions[DstOffset] = (DstOffset + fBufferOffset) + 1;
                                fBufferPositions[DstOffset + 1] = pos;
                            }
                            continue;
                        }
                    }
                    break;
                }
                while (true);
                // Records how far the stream has been decoded, for getSEOF.
                fCachedSize = pos;
                // At end of stream with bytes left undecoded, the stream is positioned just after
                // the last decoded char.
                if (Count > 0 && IsLastChunk)
                {
                    fStream.setPosition(pos);
                }
            }
        }
        finally
        {
            byte[][] tmpBuf = new byte[][] { buf };
            // Releases the block buffer even when decoding throws.
            SBUtils.releaseArray(tmpBuf);
            buf = tmpBuf[0];
        }
    }

    /**
     * Reports the current charset's name, so it needs a charset to be set.
     */
    protected String getCharsetName() 
    {
        String result = "";
        result = fCharset.getName();
        return result;
    }

    /**
     * Builds the charset by name and routes its output into fConvBuffer, which writeChar flushes
     * to the stream.
     */
    protected final void setCharsetName(String Value) 
    {
        IPlCharset NewCharset = SBChSConv.createCharset(Value);
        NewCharset.setBuffer(fConvBuffer);
        fCharset = NewCharset;
    }

    /**
     * True only when every decoded char has been read and the buffering stream reports end of
     * file.
     */
    public boolean getSEOF() 
    {
        boolean result = false;
        if (fCachedSize > fCachedPosition || ((TElXMLBufferingStream)fStream).getEndOfFile() == false)
        {
            result = false;
        }
        else
        {
            result = true;
        }
        return result;
    }

    public long getSPos() 
    {
        long result = (long)0;
        result = fCachedPosition;
        return result;
    }

    /**
     * Only moves the cursor; nextChar decodes again if the slot for the new position is empty.
     */
    public void setSPos(long aPos) 
    {
        fCachedPosition = aPos;
    }

    /**
     * Length of the wrapper stream, not of the decoded data.
     */
    public long getSSize() 
    {
        long result = (long)0;
        result = fStream.getLength();
        return result;
    }

    /**
     * Pulls the position back first, so it never lies past the new end.
     */
    public void setSSize(long Value) 
    {
        if (fStream.getPosition() > Value)
        {
            fStream.setPosition(Value);
        }
        fStream.setLength(Value);
    }

    /**
     * Returns the caller's stream held inside the buffering wrapper.
     */
    public final TElStream getStream() 
    {
        TElStream result = null;
        result = ((TElXMLBufferingStream)fStream).fStream;
        return result;
    }

    /**
     * Swaps the stream inside the buffering wrapper and restarts reading at that stream's
     * position, with every window slot and buffered byte of the old stream dropped. A null stream
     * clears ownership, so Destroy frees no inner stream.
     */
    public void setStream(TElStream aStream) 
    {
        ((TElXMLBufferingStream)fStream).fStream = aStream;
        if (aStream != null)
        {
            ((TElXMLBufferingStream)fStream).fPosition = aStream.getPosition();
            ((TElXMLBufferingStream)fStream).fReadLen = 0;
            fCachedPosition = aStream.getPosition();
            fCachedSize = (long)0;
            java.util.Arrays.fill(fBufferPositions, (long)-1);
        }
        if (((TElXMLBufferingStream)fStream).fStream == null)
        {
            fMyStream = false;
        }
    }

    /**
     * Builds a codec with no stream; fCharset stays null until something sets it.
     */
    public TElXMLCodec() 
    {
        super();
        int i = 0;
        fBuffer =
new char[262145];
        fBufferPositions =
new long[262145];
        fCharset = null;
        fConvBuffer = new TPlConvBuffer();
        fWideCharset = new TPlUTF16();
        fWideConvBuffer = new TPlConvBuffer();
        fWideStream = new TPlWideStringStream();
        ((TPlUTF16)fWideCharset).setBuffer(fWideConvBuffer);
        fStream = new TElXMLBufferingStream();
        // The codec owns its inner stream by default.
        fMyStream = true;
        FWriteBOM = true;
        setStream(null);
        // Marks slots 0 through 262143 undecoded, so the first nextChar calls nextBlock.
        i = 0;
        i -= 1;
        do
        {
            i += 1;
            fBufferPositions[i] = (long)-1;
        }
        while (!(i >= 262143));
    }

    /**
     * Same as the no-argument form, but wraps aStream and starts the cursor at its position; with
     * fMyStream true, Destroy frees aStream.
     */
    public TElXMLCodec(TElStream aStream) 
    {
        super();
        int i = 0;
        fBuffer =
new char[262145];
        fBufferPositions =
new long[262145];
        fCharset = null;
        fConvBuffer = new TPlConvBuffer();
        fWideCharset = new TPlUTF16();
        fWideConvBuffer = new TPlConvBuffer();
        fWideStream = new TPlWideStringStream();
        ((TPlUTF16)fWideCharset).setBuffer(fWideConvBuffer);
        fStream = new TElXMLBufferingStream();
        fMyStream = true;
        FWriteBOM = true;
        setStream(aStream);
        i = 0;
        i -= 1;
        do
        {
            i += 1;
            fBufferPositions[i] = (long)-1;
        }
        while (!(i >= 262143));
    }

    /**
     * Flushes pending output before freeing anything. The inner stream is freed only when owned,
     * then the wrapper and the wide string stream are freed.
     */
    public void Destroy() 
    {
        if (fStream != null)
        {
            ((TElXMLBufferingStream)fStream).flush();
            if (fMyStream)
            {
                Object[] streamRef = new Object[1];
                streamRef[0] = ((TElXMLBufferingStream)fStream).fStream;
                SBUtils.freeAndNil(streamRef);
                ((TElXMLBufferingStream)fStream).fStream = (TElStream)streamRef[0];
            }
            Object[] streamRef = new Object[1];
            streamRef[0] = fStream;
            SBUtils.freeAndNil(streamRef);
            fStream = (TElStream)streamRef[0];
        }
        Object[] wideStreamRef = new Object[1];
        wideStreamRef[0] = fWideStream;
        SBUtils.freeAndNil(wideStreamRef);
        fWideStream = (TPlWideStringStream)wideStreamRef[0];
        super.Destroy();
    }

    /**
     * Hands this codec's inner stream, its position and ownership to Codec, first freeing Codec's
     * own inner stream if Codec owned one. Codec takes this codec's cursor only if Codec's cursor
     * is still 0, and the decoded window is not copied.
     */
    public final void migrateTo(TElXMLCodec Codec) 
    {
        if (Codec.fMyStream)
        {
            Object[] streamRef = new Object[1];
            streamRef[0] = ((TElXMLBufferingStream)Codec.fStream).fStream;
            SBUtils.freeAndNil(streamRef);
            ((TElXMLBufferingStream)Codec.fStream).fStream = (TElStream)streamRef[0];
        }
        ((TElXMLBufferingStream)Codec.fStream).fStream = ((TElXMLBufferingStream)fStream).fStream;
        ((TElXMLBufferingStream)Codec.fStream).fPosition = ((TElXMLBufferingStream)fStream).fPosition;
        ((TElXMLBufferingStream)fStream).fStream = null;
        Codec.fMyStream = fMyStream;
        fMyStream = false;
        if (Codec.fCachedPosition == (long)0)
        {
            Codec.fCachedPosition = fCachedPosition;
        }
        Codec.fCachedSize = fCachedSize;
    }

    /**
     * Pushes the wrapper's buffered output to the inner stream.
     */
    public final void flush() 
    {
        if (fStream != null)
        {
            ((TElXMLBufferingStream)fStream).flush();
        }
    }

    /**
     * Example: with fBufferOffset 100 and cursor 103 the slot is 3; if that char used two bytes,
     * slot 3 holds 105 and the next call reads slot 5. Throws EElXMLEncodingError when even a
     * fresh nextBlock leaves the slot empty.
     */
    public char nextChar() 
    {
        char result = 0;
        int index = 0;
        index = (int)(fCachedPosition - fBufferOffset);
        if (index < 0 || index >= SBXMLCharsets.BUFFER_SIZE || fBufferPositions[index] < 0)
        {
            nextBlock();
            index = (int)(fCachedPosition - fBufferOffset);
            if (index < 0 || index >= SBXMLCharsets.BUFFER_SIZE || fBufferPositions[index] < 0)
            {
                throw new EElXMLEncodingError(725023, "TElXMLCodec: unexpected end of file or invalid stream position");
            }
        }
        result = fBuffer[index];
        fCachedPosition = fBufferPositions[index];
        return result;
    }

    /**
     * Encodes a single character with the current charset and writes it to the stream.
     */
    public void writeChar(char C) 
    {
        String ws = "";
        int Char = 0;
        int Done = 0;
        ws = system.fpc_uchar_to_unicodestr(C);
        try
        {
            ((TPlCustomStringStream)fWideStream).setData(ws);
            int[] charRef = new int[1];
            Done = fWideCharset.convertToUCS(fWideStream, charRef);
            Char = charRef[0];
            // Only a result of 2 counts as a decoded char; a code point of 65535 then writes
            // nothing, and any other result writes the charset's default char.
            if (Done == 2)
            {
                if (Char != 65535)
                {
                    Done = fCharset.convertFromUCS(Char);
                }
                else
                {
                    Done = 0;
                }
            }
            else
            {
                Done = -1;
            }
            if (Done < 0)
            {
                fCharset.writeDefaultChar();
            }
            // Scratch state is cleared and the encoded bytes are flushed to the stream after every
            // char.
            fWideConvBuffer.clear(false);
            fConvBuffer.flush(fStream);
            ((TPlCustomStringStream)fWideStream).clear();
        }
        finally
        {
            String[] tmpWs = new String[] { ws };
            SBUtils.releaseString(tmpWs);
            ws = tmpWs[0];
        }
    }

    /**
     * Resets the charset, writes its file header only when FWriteBOM is set, then writes its line
     * start.
     */
    public void writeStartup() 
    {
        fCharset.reset();
        if (FWriteBOM)
        {
            fCharset.writeFileHeader();
        }
        fCharset.writeLineBegin();
    }

    /**
     * Detects on the buffering wrapper fStream, so the new codec reads through this codec's
     * wrapper.
     */
    public final TElXMLCodec detect(String DefaultEncoding) 
    {
        TElXMLCodec result = detect((Class)((Object)this).getClass(), fStream, DefaultEncoding);
        return result;
    }

    /**
     * Peeks up to 4 bytes, restores the position, and picks a codec from them; the parameter c is
     * not used.
     */
    public static TElXMLCodec detect(Class<? extends TElXMLCodec> c, TElStream aStream, String DefaultEncoding) 
    {
        byte[] b = new byte[0];
        String s = "";
        TElXMLCodec result = null;
        int n = 0;
        int p = 0;
        b = (byte[])system.fpc_setlength_dynarr_generic(b, new byte[4], false, true);
        try
        {
            p = (int)aStream.getPosition();
            n = aStream.read(b, 0, b.length);
            
            aStream.setPosition((long)p);
            // A two-byte order mark followed by a nonzero byte picks the Unicode codec and skips
            // the mark; a mark followed by two zero bytes falls through to the later checks.
            if (n == 4 && (b[0] & 255) == 254 && (b[1] & 255) == 255 && ((b[2] & 255) != 0 || (b[3] & 255) != 0))
            {
                result = new TElXMLUnicodeCodec(aStream);
                ((TElXMLUnicodeCodec)result).setBigEndian(true);
                aStream.setPosition((long)p + 2);
            }
            else if (n == 4 && (b[0] & 255) == 255 && (b[1] & 255) == 254 && ((b[2] & 255) != 0 || (b[3] & 255) != 0))
            {
                result = new TElXMLUnicodeCodec(aStream);
                aStream.setPosition((long)p + 2);
            }
            else if (n >= 3 && (b[0] & 255) == 239 && (b[1] & 255) == 187 && (b[2] & 255) == 191)
            {
                result = new TElXMLUTF8Codec(aStream);
                aStream.setPosition((long)p + 3);
            }
            else if (n == 4 && (b[0] & 255) == 0 && (b[1] & 255) == 60 && (b[2] & 255) == 0 && (b[3] & 255) == 63)
            {
                result = new TElXMLUnicodeCodec(aStream);
                ((TElXMLUnicodeCodec)result).setBigEndian(true);
            }
            else if (n == 4 && (b[0] & 255) == 60 && (b[1] & 255) == 0 && (b[2] & 255) == 63 && (b[3] & 255) == 0)
            {
                result = new TElXMLUnicodeCodec(aStream);
            }
            else if (n == 4 && (b[0] & 255) == 43 && (b[1] & 255) == 65 && (b[2] & 255) == 68 && (b[3] & 255) == 119)
            {
                result = new TElXML8BitCodec("utf-7");
                // Ownership is set before attaching the stream, so this codec frees aStream in
                // Destroy; the fallbacks below do the same.
                result.fMyStream = true;
                result.setStream(aStream);
            }
            else
            {
                // Without a default encoding the plain 8-bit codec is used; utf-8 in either
                // spelling gets the UTF-8 codec, and any other name gets the 8-bit codec for it.
                int encodingLength;
                if (DefaultEncoding == null)
                {
                    encodingLength = 0;
                }
                else
                {
                    encodingLength = DefaultEncoding.length();
                }
                if (encodingLength <= 0)
                {
                    result = new TElXML8BitCodec(aStream);
                }
                else
                {
                    s = SBStrUtils.lowerCase(DefaultEncoding);
                    if (system.fpc_unicodestr_compare_equal(s, "utf-8") != 0 && system.fpc_unicodestr_compare_equal(s, "utf8") != 0)
                    {
                        result = new TElXML8BitCodec(s);
                    }
                    else
                    {
                        result = new TElXMLUTF8Codec((TElStream)null);
                    }
                    result.fMyStream = true;
                    result.setStream(aStream);
                }
            }
            // Decoding starts after any skipped mark.
            result.fCachedPosition = aStream.getPosition();
        }
        finally
        {
            byte[][] tmpB = new byte[][] { b };
            SBUtils.releaseArray(tmpB);
            b = tmpB[0];
        }
        return result;
    }

    /**
     * Maps an encoding name, case-insensitively, to a codec with no stream. Plain utf-16 means
     * little-endian, and any other name goes to the 8-bit codec, or gives null when no charset
     * has that name.
     */
    public static TElXMLCodec getCodec(Class<? extends TElXMLCodec> c, String aEnc) 
    {
        TElXMLCodec result = null;
        aEnc = SBStrUtils.lowerCase(aEnc);
        if (system.fpc_unicodestr_compare_equal(aEnc, "utf-8") != 0 && system.fpc_unicodestr_compare_equal(aEnc, "utf8") != 0)
        {
            if (system.fpc_unicodestr_compare_equal(aEnc, "utf-16") != 0 && system.fpc_unicodestr_compare_equal(aEnc, "utf-16le") != 0 && system.fpc_unicodestr_compare_equal(aEnc, "utf16") != 0 && system.fpc_unicodestr_compare_equal(aEnc, "utf16le") != 0)
            {
                if (system.fpc_unicodestr_compare_equal(aEnc, "utf-16be") != 0 && system.fpc_unicodestr_compare_equal(aEnc, "utf16be") != 0)
                {
                    if (SBChSConv.createCharset(aEnc) != null)
                        result = new TElXML8BitCodec(aEnc);
                }
                else
                {
                    result = new TElXMLUnicodeCodec((TElStream)null);
                    ((TElXMLUnicodeCodec)result).setBigEndian(true);
                }
            }
            else
            {
                result = new TElXMLUnicodeCodec((TElStream)null);
            }
        }
        else
        {
            result = new TElXMLUTF8Codec((TElStream)null);
        }
        return result;
    }

    public String getName() 
    {
        String result = "";
        result = getCharsetName();
        return result;
    }

    public boolean getWriteBOM() 
    {
        boolean result = false;
        result = FWriteBOM;
        return result;
    }

    public void setWriteBOM(boolean value) 
    {
        FWriteBOM = value;
    }

    /**
     * Builds a base codec; create reaches this method by name.
     */
    public static TElXMLCodec create__fpcvirtualclassmethod__(Class<? extends TElXMLCodec> c, TElStream aStream) 
    {
        TElXMLCodec result = new TElXMLCodec(aStream);
        return result;
    }

    /**
     * Looks up create__fpcvirtualclassmethod__ on class c and calls it with aStream, so the class
     * passed in decides which codec is built.
     */
    public static TElXMLCodec create(Class<? extends TElXMLCodec> c, TElStream aStream) 
    {
        VirtualClassMethodProcVar pv = new VirtualClassMethodProcVar();
        new VirtualClassMethodProcVar(c, "create__fpcvirtualclassmethod__", new Class[] { Class.class, TElStream.class }).fpcDeepCopy(pv);
        TElXMLCodec result = pv.invoke(aStream);
        return result;
    }

    private static final class VirtualClassMethodProcVar extends FpcBaseProcVarType 
    {
        public VirtualClassMethodProcVar(Object inst, String methodName, Class[] argTypes) 
        {
            super(inst, methodName, argTypes);
        }

        public VirtualClassMethodProcVar(TMethod meth) 
        {
            super(meth);
        }

        public VirtualClassMethodProcVar() 
        {
            super();
        }

        /**
         * Passes aStream as the only argument and casts the returned object.
         */
        public final TElXMLCodec invoke(TElStream aStream) 
        {
            TElXMLCodec result = null;
            Object[] args = new Object[1];
            args[0] = aStream;
            result = (TElXMLCodec)invokeObjectFunc(args);
            return result;
        }

    }

    static 
    {
        // Runs the typed-constant setup, which is empty here.
        fpc_init_typed_consts_helper();
    }

    public static void fpc_init_typed_consts_helper() 
    {
    }

}
