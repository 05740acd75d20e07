/*
 * Reads XML text one character at a time from the document's codec. The current character is kept
 * in fLast and its start position in fLastPos. A stack of pushed strings is drained by nextChar
 * before reading goes back to the stream. The scanning helpers (checkFor, checkForMulti,
 * untilString, getWhile, getUntil and their skip forms) read ahead; where a match fails or Recall
 * is set, they rewind to stream and slice positions saved at the start. Collected text goes
 * through a fixed char buffer, which bufInit, bufAddChar and bufFlush fill and append to the
 * result string. initStream must run, through the constructor or directly, before any reading,
 * since it picks the codec and loads the first character.
 */
package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBStrUtils;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.TObject;
import org.freepascal.rtl.system;

public class TElXMLParser extends TObject
{
    protected TElXMLDOMDocument fDoc;
    /**
     * Current character. Every scanner tests it first and calls nextChar to move on, so it is
     * always the next unconsumed character.
     */
    protected char fLast;
    protected char[] fBuf;
    protected int fBufPtr;
    /**
     * Codec position just before the current character was read from the stream; reads from pushed
     * data leave it unchanged. Rewinding to it and calling nextChar reads the current character
     * again.
     */
    protected long fLastPos;
    /**
     * Stack of TPushedData slices, created by the first pushData call; nextChar reads from the
     * newest slice that still has unread data.
     */
    protected ArrayList FPushedList;
    /**
     * When true, nextChar turns CR LF, and also a lone CR, into a single LF.
     */
    protected boolean FNormalizeNEL;
    /**
     * Set when a scanner stops at end of stream after taking the current character, so fLast
     * counts as consumed rather than pending.
     */
    protected boolean FLastCharUsed;
    /**
     * Optional output codec for write; when it is null, output goes to the document codec.
     */
    protected TElXMLCodec fOEnc;
    protected TElXMLCodec fDocEnc;
    
    public long getSPos()
    {
        long result = 0;
        result = fDocEnc.getSPos();
        return result;
    }
    
    public void setSPos(long aPos)
    {
        fDocEnc.setSPos(aPos);
    }
    
    protected final void clearPushedList()
    {
        // Each slice is freed and its slot nulled before the list is emptied, so no freed slice
        // stays reachable through the list.
        for ( int i = 0, last = FPushedList.getCount() - 1; i <= last; i++ )
        {
            ( (TPushedData)(FPushedList.getItem(i)) ).Free();
            FPushedList.setItem(i, null);
        }
        FPushedList.clear();
    }
    
    public TElXMLParser(TElXMLDOMDocument aDoc, boolean DoInitStream, String DefaultEncoding, boolean NormNEL)
    {
        super();
        // The character property table is filled on first construction, before any classification
        // call uses it.
        if ( !SBXMLCore.XMLCharPropsInitialized )
            SBXMLCore.initializeXMLCharProps();
        fDoc = aDoc;
        fOEnc = null;
        // Shares the document's codec object; initStream later replaces it in both places.
        fDocEnc = aDoc.fEnc;
        FNormalizeNEL = NormNEL;
        fBuf = new char[0];
        fBufPtr = 0;
        fLastPos = 0;
        FLastCharUsed = false;
        FPushedList = null;
        // Without DoInitStream, fLast stays unset until initStream is called.
        if ( DoInitStream )
            initStream(DefaultEncoding);
    }
    
    @Override
    public void Destroy()
    {
        // Frees only the pushed slices, their list and the buffer; the codecs are dropped without
        // being freed.
        if ( FPushedList != null )
        {
            clearPushedList();
            Object[] loc1 = new Object[]{FPushedList};
            SBUtils.freeAndNil(loc1);
            FPushedList = (ArrayList)loc1[0];
        }
        char[][] loc2 = new char[][]{fBuf};
        SBUtils.releaseArray(loc2);
        fBuf = loc2[0];
        fDoc = null;
        fOEnc = null;
        fDocEnc = null;
        super.Destroy();
    }
    
    public final void raiseExc(String aMsg)
    {
        // The codec's current position is reported in decimal and hex; it is narrowed to int for
        // the exception and the hex text.
        throw new EXMLDOMSyntax(725042, (int)(fDocEnc.getSPos()), "XML parse error at position " + SBStrUtils.intToStr(fDocEnc.getSPos()) + " (0x" + SBUtils.intToHex((int)(fDocEnc.getSPos()), 0) + "): " + aMsg);
    }
    
    public final void initStream(String DefaultEncoding)
    {
        TElXMLCodec e;
    
        // Asks the current codec for a codec fitting the stream, passing DefaultEncoding, then
        // calls migrateTo on the old codec with the new one.
        e = fDocEnc.detect(DefaultEncoding);
        e.setStream(null);
        fDocEnc.migrateTo(e);
        // After construction fDocEnc and fDoc.fEnc are the same object, so fDocEnc is cleared
        // before the document's copy is freed; both are then pointed at the new codec.
        fDocEnc = null;
        Object[] loc1 = new Object[]{fDoc.fEnc};
        SBUtils.freeAndNil(loc1);
        fDoc.fEnc = (TElXMLCodec)loc1[0];
        fDoc.fEnc = e;
        fDocEnc = e;
        // Loads the first character so that fLast and fLastPos are valid.
        nextChar();
    }
    
    public final void bufInit(String[] aArg)
    {
        // Sizes the buffer to 10240 chars and starts the result text empty; text longer than the
        // buffer is moved out by bufAddChar.
        fBuf = (char[])system.fpc_setlength_dynarr_generic(fBuf, new char[10240], false, true);
        fBufPtr = 0;
        aArg[0] = "";
    }
    
    public final void bufAddChar(String[] aArg, char c)
    {
        // A full buffer, or one with no array, is first appended to the result, so the store below
        // always has room.
        if ( ( (fBuf) != null ? (fBuf).length : 0 ) <= fBufPtr )
        {
            String[] loc1 = new String[1];
            system.fpc_initialize_array_unicodestring(loc1, 0);
            loc1[0] = aArg[0];
            bufFlush(loc1);
            aArg[0] = loc1[0];
        }
        fBuf[fBufPtr] = c;

        fBufPtr ++;
    }
    
    public final void bufFlush(String[] aArg)
    {
        // Only the first fBufPtr chars are valid; the rest may hold old text.
        aArg[0] = aArg[0] + new String(fBuf, 0, fBufPtr);
        fBufPtr = 0;
    }
    
    public final void bufFree()
    {
        fBuf = new char[0];
        fBufPtr = 0;
    }
    
    public final boolean seof()
    {
        boolean result = false;
        result = fDocEnc.getSEOF();
        return result;
    }
    
    public final void nextChar()
    {
        int i;
        TPushedData pd;
        long p;
    
        // Pushed slices come first: the scan goes from the newest slice down and takes the first
        // one with unread data. Each visited slice gets LastPos = Pos, the index of the char it is
        // about to give, which checkFor and checkForMulti save and restore to rewind.
        if ( FPushedList != null )
        {
            i = FPushedList.getCount() - 1;
            if ( i >= 0 )
            {
                i++;
                do 
                {
                    i--;
                    pd = ((TPushedData)(FPushedList.getItem(i)));
                    pd.LastPos = pd.Pos;
                    if ( (pd.Data == null ? 0 : pd.Data.length()) > pd.Pos )
                    {
                        fLast = pd.Data.charAt(pd.Pos + 1 - 1);
                        pd.Pos ++;
                        // For pushed characters, fLastPos and FLastCharUsed stay as they were.
                        return;
                    }
                }
                while (!( i <= 0 ));
            }
        }
        // The position is taken before the read, so getLastPos points at the start of this
        // character.
        fLastPos = fDocEnc.getSPos();
        fLast = fDocEnc.nextChar();
        FLastCharUsed = false;
        // Example: CR LF gives one LF and consumes both chars. CR followed by 'a' gives LF and
        // rewinds, so 'a' is read next. A CR at end of stream also becomes LF.
        if ( FNormalizeNEL && fLast == 13 )
        {
            if ( !seof() )
            {
                p = getSPos();
                fLast = fDocEnc.nextChar();
                if ( fLast != 10 )
                    setSPos(p);
            }
            fLast = 10;
        }
    }
    
    public final void pushData(String Data)
    {
        pushData(Data, "");
    }
    
    /**
     * Returns false without pushing when a non-empty Marker is already held by a slice at or below
     * the newest unfinished one, so the same marked text is not pushed inside itself.
     */
    public final boolean pushData(String Data, String Marker)
    {
        boolean result = false;
        int i;
        int k;
        TPushedData pd;
        
        result = true;
    
        if ( FPushedList == null )
            FPushedList = new ArrayList();
    
        // We recycle only those slices that are fully processed and may be reused.
        for ( k = FPushedList.getCount(); k >= 1; k-- )
        {
            // After this loop, k is the count of slices up to and including the newest one with
            // unread data; every slice above it is fully read. Example: slices with 2, 0 and 0
            // chars left give k = 1.
            if ( (((TPushedData)(FPushedList.getItem(k - 1))).Data == null ? 0 : ((TPushedData)(FPushedList.getItem(k - 1))).Data.length()) > ((TPushedData)(FPushedList.getItem(k - 1))).Pos )
                break;
        }
    
        if ( (Marker == null ? 0 : Marker.length()) > 0 )
        {
            for ( i = 0; i <= k - 1; i++ )
                if ( system.fpc_unicodestr_compare_equal(((TPushedData)(FPushedList.getItem(i))).Marker, Marker) == 0 )
                {
                    result = false;
                    return result;
                }
        }
                    
        // Of the finished slices above k, all but the one at index k are freed; that one is reset
        // for the new data instead of allocating a new slice.
        if ( FPushedList.getCount() != k )
        {
            for ( ; FPushedList.getCount() - 1 > k; )
            {
                ((TPushedData)(FPushedList.getItem(FPushedList.getCount() - 1))).Free();
                FPushedList.removeAt(FPushedList.getCount() - 1);
            }
            pd = ((TPushedData)(FPushedList.getItem(FPushedList.getCount() - 1)));
            pd.Data = Data;
            pd.Marker = Marker;
            pd.Pos = 0;
            pd.LastPos = 0;
            pd.StoredPos = 0;
        }
        else
        {
            pd = new TPushedData();
            pd.Data = Data;
            pd.Marker = Marker;
            pd.Pos = 0;
            FPushedList.add(pd);
        }
        // Rewinds the stream to the start of the current character and then reads from the new
        // slice, so a current character that came from the stream is read again once the pushed
        // text is used up.
        setSPos(getLastPos());
        nextChar();
            
        return result;
    }
    
    public final void write(String aArg)
    {
        int last = (aArg == null ? 0 : aArg.length());
        // Characters go out one at a time; null or empty text writes nothing.
        for ( int u = 1; u <= last; u++ )
            if ( fOEnc == null )
                fDocEnc.writeChar(aArg.charAt(u - 1));
            else
                fOEnc.writeChar(aArg.charAt(u - 1));
    }
    
    public final void write(char c)
    {
        if ( fOEnc == null )
            fDocEnc.writeChar(c);
        else
            fOEnc.writeChar(c);
    }
    
    public final boolean skipBlank()
    {
        boolean result = false;
        result = false;
        // Stops at end of stream without consuming the blank there. Returns true if at least one
        // character was skipped.
        for ( ; SBXMLCore.isXMLblank(fLast) && !seof(); )
        {
            nextChar();
            result = true;
        }
        return result;
    }
    
    public final void expectBlank()
    {
        if ( !skipBlank() )
            raiseExc("blanks expected");
    }
    
    public final void expectString(String aArg)
    {
        // Without Recall, a match is consumed and a mismatch leaves the position unchanged.
        if ( !checkFor(aArg, false) )
            raiseExc("got unexpected string instead of \'" + aArg + "\'");
    }
    
    /**
     * After the first Matched characters of aArg were matched and C did not go on with them, the
     * match goes on from the longest start of aArg that the matched text and C end with, so "]]]>"
     * still ends at "]]>". Returns that start's length, 0 when there is none.
     */
    private static int matchAfterMismatch(String aArg, int Matched, char C)
    {
        int result;
        // hs itself is never a start of aArg, because C differs from aArg's next char, so the
        // search begins one shorter. Example: aArg "]]>", Matched 2, C ']' gives hs "]]]", which
        // ends with "]]", so 2 is returned.
        String hs = aArg.substring(0, Matched) + C;
        for ( result = hs.length() - 1; result > 0 && !hs.endsWith(aArg.substring(0, result)); result-- ) ;
        return result;
    }

    /**
     * aArg must be non-empty, since its first char is read before any length check.
     */
    public final String untilString(String aArg, boolean LeaveString)
    {
        String result = "";
        int i;
        int p;
        int p1;
        int k;
        int[] ps;
        String[] loc1 = new String[]{result};
    
        bufInit(loc1);
        // Start position, used to rewind when aArg never appears.
        p = (int)(getLastPos());
        p1 = -1;
        i = 0;
        // Where each character matched so far starts; p1 is the first of them.
        ps = new int[aArg.length()];
        do 
        {
            if ( aArg.charAt(i + 1 - 1) == fLast )
            {
                ps[i] = (int)(getLastPos());
                i ++;
            }
            else
            {
                // The last k - 1 matched characters and this one are the new match.
                k = matchAfterMismatch(aArg, i, fLast);
                if ( k > 0 )
                {
                    // Keeps the start positions of the k - 1 matched chars still in use. Example:
                    // aArg "]]>" over "]]]": at the third ']' i is 2 and k is 2, so ps[1] moves to
                    // ps[0] and the new ']' goes into ps[1].
                    System.arraycopy(ps, i + 1 - k, ps, 0, k - 1);
                    ps[k - 1] = (int)(getLastPos());
                }
                i = k;
            }

            bufAddChar(loc1, fLast);
            // At end of stream the char just taken is marked used and the scan stops, whether or
            // not aArg was completed.
            if ( seof() )
            {
                FLastCharUsed = true;
                break;
            }
            else
                nextChar();
            if ( (aArg == null ? 0 : aArg.length()) <= i )
                break;
        }
        while (true);
        bufFlush(loc1);
        if ( (aArg == null ? 0 : aArg.length()) <= i )
        {
            // The terminator was collected too, so its length is cut from the end. Example: input
            // "a]]]>" with aArg "]]>" collects "a]]]>" and returns "a]".
            system.fpc_unicodestr_setlength(loc1, ((loc1[0] == null ? 0 : loc1[0].length()) - (aArg == null ? 0 : aArg.length())));
            p1 = ps[0];
            // With LeaveString, the scan rewinds to the terminator's first char, which becomes the
            // current char again; otherwise the current char is the one after the terminator.
            if ( LeaveString )
                if ( p1 > -1 )
                {
                    setSPos(p1);
                    nextChar();
                }
        }
        else
        {
            // When aArg is not found, all text up to end of stream is returned, but the position
            // goes back to where the scan began.
            setSPos(p);
            nextChar();
        }
        result = loc1[0];
            
        return result;
    }
    
    public final void untilStringSkip(String aArg)
    {
        int i;
        int p;
    
        p = (int)(getLastPos());
        i = 0;
        do 
        {
            // Same matching as untilString without collecting text: on success the current char
            // follows aArg, and on failure the start position is restored.
            if ( aArg.charAt(i + 1 - 1) != fLast )
                i = matchAfterMismatch(aArg, i, fLast);
            else
                i ++;
            if ( seof() )
            {
                FLastCharUsed = true;
                break;
            }
            else
                nextChar();
            if ( (aArg == null ? 0 : aArg.length()) <= i )
                break;
        }
        while (true);
        if ( (aArg == null ? 0 : aArg.length()) > i )
        {
            setSPos(p);
            nextChar();
        }
    }
    
    /**
     * Expect holds indexes into SBXMLCore.ExpectationsArray, whose lengths are the low byte of
     * ExpectationLengthArray. At most 31 entries fit the candidate mask. Returns the matched
     * index, or -1.
     */
    public final int checkForMulti(int[] Expect, boolean Recall)
    {
        int result = 0;
        long p;
        long p2;
        int iPossible;
        int ExpectLen;
        int CurOffset;
        int i;
        int last;
        boolean Found;
        Found = false;
        ExpectLen = (Expect == null ? 0 : Expect.length);
        // Bit i stays set while Expect[i] still matches every char read so far.
        iPossible = (1 << ExpectLen) - 1;
        p = getLastPos();
        p2 = 0;
        // Saves where each pushed slice stood at the current char, for the rewind below.
        if ( FPushedList != null )
        {
            for ( last = FPushedList.getCount() - 1, i = 0; i <= last; i++ )
                ((TPushedData)(FPushedList.getItem(i))).StoredPos = ((TPushedData)(FPushedList.getItem(i))).LastPos;
        }
        result = -1;
        CurOffset = 1;
        while ( iPossible > 0 )
        {
            Found = false;
            last = ExpectLen - 1;
            for ( i = 0; i <= last; i++ )
            {
                if ( ( iPossible & ( 1 << i ) ) > 0 )
                {
                    if ( ( SBXMLCore.ExpectationLengthArray[Expect[i]] & 255 ) >= CurOffset &&
                            SBXMLCore.ExpectationsArray[Expect[i]].charAt(CurOffset - 1) == fLast )
                    {
                        Found = true;
                        // A candidate that ends here is recorded and dropped from the mask. A
                        // longer one that completes later overwrites it, so the longest match
                        // wins; p2 is the stream position just after its last char.
                        if ( ( SBXMLCore.ExpectationLengthArray[Expect[i]] & 255 ) == CurOffset )
                        {
                            iPossible = ( iPossible ) & ( ~(1 << i) );
                            result = Expect[i];
                            p2 = getSPos();
                        }
                    }
                    else
                        iPossible = ( iPossible ) & ( ~(1 << i) );
                }
            }
            // Stops when no live candidate took this char, or at end of stream.
            if ( !Found || seof() )
                break;
            else
            {
                CurOffset ++;
                nextChar();
            }
        }
    
        // Goes back to the starting char, restoring slice positions so that nextChar gives that
        // char again.
        if ( Recall || result == -1 )
        {
            setSPos(p);
            if ( FPushedList != null )
            {
                for ( last = FPushedList.getCount() - 1, i = 0; i <= last; i++ )
                    ((TPushedData)(FPushedList.getItem(i))).Pos = ((TPushedData)(FPushedList.getItem(i))).StoredPos;
            }
            nextChar();
        }
        else
            if ( result >= 0 )
            {
                // Undoes reading past the winning match. Example: candidates "ab" and "abcd" over
                // "abcx": "ab" completes with p2 after 'b', 'c' still matches the longer one, and
                // 'x' fails. 'x' lies past p2, so the scan goes back and 'c' is current.
                if ( getLastPos() > p2 )
                {
                    setSPos(p2);
                    nextChar();
                }
            }
        return result;
    }
    
    public final boolean checkFor(String aArg, boolean Recall)
    {
        boolean result = false;
        int i;
        int last;
        long p;
        result = false;
        // Saves the current char's stream and slice positions for a rewind.
        p = getLastPos();
        if ( FPushedList != null )
            for ( last = FPushedList.getCount() - 1, i = 0; i <= last; i++ )
                ((TPushedData)(FPushedList.getItem(i))).StoredPos = ((TPushedData)(FPushedList.getItem(i))).LastPos;
        // An empty aArg never matches, so checkFor("") returns false and leaves the position as it
        // was.
        for ( last = (aArg == null ? 0 : aArg.length()), i = 1; i <= last; i++ )
        {
            result = false;
            if ( aArg.charAt(i - 1) != fLast )
                break;
            else
                if ( seof() )
                {
                    // At end of stream only the final char of aArg may match; it is then marked
                    // used, and the scan does not move past it.
                    if ( (aArg == null ? 0 : aArg.length()) != i )
                        break;
                    else
                    {
                        FLastCharUsed = true;
                        result = true;
                        break;
                    }
                }
                else
                {
                    result = true;
                    nextChar();
                }
        }
    
        if ( Recall || !result )
        {
            setSPos(p);
            if ( FPushedList != null )
            for ( last = FPushedList.getCount() - 1, i = 0; i <= last; i++ )
                ((TPushedData)(FPushedList.getItem(i))).Pos = ((TPushedData)(FPushedList.getItem(i))).StoredPos;
            nextChar();
        }
        return result;
    }
    
    public final String getWhile(TElXMLValidationFunc aFunc)
    {
        String result = "";
        String[] loc1 = new String[]{result};
        bufInit(loc1);
    
        // Afterwards the current char is the first one that fails aFunc, or the last char at end
        // of stream with FLastCharUsed set.
        while ( aFunc.invoke(fLast) )
        {
            bufAddChar(loc1, fLast);
            if ( seof() )
            {
                FLastCharUsed = true;
                break;
            }
            else
                nextChar();
        }
    
        bufFlush(loc1);
        result = loc1[0];
        return result;
    }
    
    public final String getWhile(int aCharKind)
    {
        String result = "";
        String[] loc1 = new String[]{result};

        bufInit(loc1);
        // XMLCharProps holds class bits for each char; a char is taken when it has any bit of
        // aCharKind.
        while ( ( aCharKind & SBXMLCore.XMLCharProps[fLast] ) > 0 )
        {
            bufAddChar(loc1, fLast);
            if ( seof() )
            {
                FLastCharUsed = true;
                break;
            }
            else
                nextChar();
        }
        bufFlush(loc1);
        result = loc1[0];
        return result;
    }
    
    public final String getUntil(TElXMLValidationFunc aFunc)
    {
        String result = "";
        String[] loc1 = new String[]{result};

        bufInit(loc1);
        // Mirror of getWhile: collects up to, but not including, the first char that aFunc
        // accepts.
        while ( !aFunc.invoke(fLast) )
        {
            bufAddChar(loc1, fLast);
            if ( seof() )
            {
                FLastCharUsed = true;
                break;
            }
            else
                nextChar();
        }
        bufFlush(loc1);
        result = loc1[0];
        return result;
    }
    
    public final String getUntil(int aCharKind)
    {
        String result = "";
        String[] loc1 = new String[]{result};

        bufInit(loc1);
        while ( ( aCharKind & SBXMLCore.XMLCharProps[fLast] ) == 0 )
        {
            bufAddChar(loc1, fLast);
            if ( seof() )
            {
                FLastCharUsed = true;
                break;
            }
            else
                nextChar();
        }
        bufFlush(loc1);
        result = loc1[0];
        return result;
    }
    
    public final void getUntilSkip(TElXMLValidationFunc aFunc)
    {
        // Skips without collecting and stops on the first accepted char, or at end of stream.
        while ( !aFunc.invoke(fLast) )
            if ( seof() )
            {
                FLastCharUsed = true;
                break;
            }
            else
                nextChar();
    }
    
    public final void getUntilSkip(int aCharKind)
    {
        while ( ( aCharKind & SBXMLCore.XMLCharProps[fLast] ) == 0 )
            if ( seof() )
            {
                FLastCharUsed = true;
                break;
            }
            else
                nextChar();
    }
    
    public final boolean getNMtok(String[] aArg)
    {
        boolean result = false;
        result = false;
        // The first char must pass isXMLnmtok1, and the rest is the run whose properties have bit
        // 128 set. When the first char fails, returns false and leaves aArg and the position
        // untouched.
        if ( SBXMLCore.isXMLnmtok1(fLast) )
        {
            aArg[0] = system.fpc_uchar_to_unicodestr(fLast);
            nextChar();
            String[] loc1 = new String[]{aArg[0]};
            system.fpc_initialize_array_unicodestring(loc1, 0);
            system.fpc_unicodestr_concat(loc1, aArg[0], getWhile(128));
            aArg[0] = loc1[0];
            result = true;
        }
        return result;
    }
    
    public long getLastPos()
    {
        long result = 0;
        // Start of the current character in the stream; see nextChar.
        result = fLastPos;
        return result;
    }
    
    public char getLast()
    {
        char result =(char)0;
        result = fLast;
        return result;
    }
    
    public boolean getNormalizeNEL()
    {
        boolean result = false;
        result = FNormalizeNEL;
        return result;
    }
    
    public void setNormalizeNEL(boolean value)
    {
        FNormalizeNEL = value;
    }
    
    public TElXMLCodec getOEnc()
    {
        TElXMLCodec result = null;
        result = fOEnc;
        return result;
    }
    
    public void setOEnc(TElXMLCodec value)
    {
        // Replaces the output target of write; this codec is not freed here or in Destroy.
        fOEnc = value;
    }
    
    /**
     * Leaves every field at its Java default, with no document, codec or buffer attached.
     */
    public TElXMLParser()
    {
        super();
    }
    
    public static void fpc_init_typed_consts_helper()
    {
    }
    
    static
    {
        fpc_init_typed_consts_helper();
    }
}
