/*
 * Writes characters one at a time into one codec, including a two-unit surrogate pair and a long
 * run of filler, then feeds its data to a second codec and reads until the end flag is set; one
 * more read past the end raises an encoding error.
 */
package ObnoRix.XML;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** TElXMLStringCodec keeps characters in memory. */
public class TElXMLStringCodecTest
{
    @Test
    public void writtenCharactersReadBackAndReadingPastTheEndFails()
    {
        TElXMLStringCodec w = new TElXMLStringCodec();
        String text = "a€\uD83D\uDE00" + "x".repeat(3000);
        for (char ch : text.toCharArray())
            w.writeChar(ch);
        assertEquals(text, w.getData());

        TElXMLStringCodec r = new TElXMLStringCodec();
        r.setData(w.getData());
        r.setSPos(0);
        StringBuilder sb = new StringBuilder();
        while (!r.getSEOF())
            sb.append(r.nextChar());
        assertEquals(text, sb.toString());
        EElXMLEncodingError e = assertThrows(EElXMLEncodingError.class, r::nextChar);
        assertEquals(725023, e.getErrorCode());
    }
}
