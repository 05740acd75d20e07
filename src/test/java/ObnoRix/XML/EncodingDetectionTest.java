/*
 * Loads byte streams through a helper that takes a default encoding and checks both the decoded
 * text and getOriginalEncoding, and calls TElXMLCodec.detect directly to see which codec it
 * returns and where it leaves the stream position. Inputs are encoded with java.nio charsets from
 * the DECL template or written as raw bytes. The expected original encoding is the name written in
 * the declaration, whatever mark precedes it, and is empty when there is no declaration.
 */
package ObnoRix.XML;

import static ObnoRix.XML.XmlTestSupport.stream;
import static org.junit.jupiter.api.Assertions.*;

import ObnoRix.Base.TElStream;
import java.nio.charset.Charset;
import org.junit.jupiter.api.Test;

/** The rules of TElXMLCodec.detect and the switch to the codec named in the XML declaration. */
public class EncodingDetectionTest
{
    /**
     * The text mixes non-ASCII letters with a euro sign, so decoding with the wrong codec changes
     * the result.
     */
    static final String DECL = "<?xml version=\"1.0\" encoding=\"%s\"?><t>Grüße €</t>";

    /**
     * Takes ints so that byte values above 127 can be written without a cast at each call.
     */
    static byte[] b(int... v)
    {
        byte[] r = new byte[v.length];
        for (int i = 0; i < v.length; i++)
            r[i] = (byte) v[i];
        return r;
    }

    static byte[] enc(String s, String cs)
    {
        return s.getBytes(Charset.forName(cs));
    }

    static TElXMLDOMDocument load(TElStream s, String defaultEncoding)
    {
        TElXMLDOMDocument d = new TElXMLDOMDocument();
        d.loadFromStream(s, defaultEncoding, true);
        return d;
    }

    static void assertLoads(String text, String originalEncoding, TElStream s, String defaultEncoding)
    {
        TElXMLDOMDocument d = load(s, defaultEncoding);
        assertEquals(text, d.getDocumentElement().getTextContent());
        assertEquals(originalEncoding, d.getOriginalEncoding());
    }

    @Test
    public void byteOrderMarkOrUtf16DeclarationStartChoosesTheCodec()
    {
        String u16 = String.format(DECL, "UTF-16");
        assertLoads("Grüße €", "UTF-8", stream(enc(String.format(DECL, "UTF-8"), "UTF-8")), "");
        assertLoads("Grüße €", "UTF-8", stream(b(0xEF, 0xBB, 0xBF), enc(String.format(DECL, "UTF-8"), "UTF-8")), "");
        // The FF FE mark selects little-endian, while the original encoding reports the declared
        // "UTF-16" rather than the byte order.
        assertLoads("Grüße €", "UTF-16", stream(b(0xFF, 0xFE), enc(u16, "UTF-16LE")), "");
        assertLoads("Grüße €", "UTF-16", stream(b(0xFE, 0xFF), enc(u16, "UTF-16BE")), "");
        // Without a mark, the UTF-16 bytes of the opening "<?" are enough to pick the codec, and
        // the declaration then names the variant.
        assertLoads("Grüße €", "UTF-16LE", stream(enc(String.format(DECL, "UTF-16LE"), "UTF-16LE")), "");
        assertLoads("Grüße €", "UTF-16BE", stream(enc(String.format(DECL, "UTF-16BE"), "UTF-16BE")), "");
    }

    @Test
    public void detectSkipsOnlyTheMarkAndLeavesUtf32MarkToTheDefault()
    {
        TElStream s = stream(b(0xFE, 0xFF, 0, '<'));
        TElXMLCodec c = TElXMLCodec.detect(TElXMLCodec.class, s, "");
        assertTrue(((TElXMLUnicodeCodec) c).getBigEndian());
        // Position 2 shows that only the two mark bytes were consumed, not the '<' after them.
        assertEquals(2, s.getPosition());

        s = stream(b(0xEF, 0xBB, 0xBF, '<'));
        assertInstanceOf(TElXMLUTF8Codec.class, TElXMLCodec.detect(TElXMLCodec.class, s, ""));
        assertEquals(3, s.getPosition());

        s = stream(b('<', 0, '?', 0));
        c = TElXMLCodec.detect(TElXMLCodec.class, s, "");
        assertFalse(((TElXMLUnicodeCodec) c).getBigEndian());
        // With no mark, nothing is consumed and the position stays at 0.
        assertEquals(0, s.getPosition());

        // FF FE 00 00 also starts a UTF-32 little-endian mark, so it is not taken for UTF-16.
        s = stream(b(0xFF, 0xFE, 0, 0));
        // No codec is taken from these bytes, so the default name yields an 8-bit codec and the
        // stream is left at 0.
        c = TElXMLCodec.detect(TElXMLCodec.class, s, "windows-1251");
        assertInstanceOf(TElXML8BitCodec.class, c);
        assertEquals("windows-1251", c.getName());
        assertEquals(0, s.getPosition());
    }

    @Test
    public void declarationSwitchesToAnEightBitCharset()
    {
        assertLoads("Grüße", "ISO-8859-1",
                stream(enc("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><t>Grüße</t>", "ISO-8859-1")), "");
        assertLoads("Привет", "windows-1251",
                stream(enc("<?xml version=\"1.0\" encoding=\"windows-1251\"?><t>Привет</t>", "windows-1251")), "");
        // A long document crosses several decoding blocks and a window shift.
        String big = "Пр".repeat(150000);
        // 150000 repeats of two letters make 300000 bytes of content in windows-1251.
        assertLoads(big, "windows-1251",
                stream(enc("<?xml version=\"1.0\" encoding=\"windows-1251\"?><t>" + big + "</t>", "windows-1251")), "");
    }

    @Test
    public void defaultEncodingAppliesOnlyWithoutMarkOrDeclaration()
    {
        byte[] latin = enc("<t>Grüße</t>", "ISO-8859-1");
        // With no mark or declaration the default decodes the bytes, and the original encoding
        // stays empty.
        assertLoads("Grüße", "", stream(latin), "ISO-8859-1");
        // Without a default the document is read as UTF-8, where the byte FC is invalid.
        EElXMLEncodingError e = assertThrows(EElXMLEncodingError.class, () -> load(stream(latin), ""));
        // The code the test expects for an invalid byte.
        assertEquals(725022, e.getErrorCode());
        // A UTF-8 mark wins over a windows-1251 default; with no declaration the original encoding
        // is still empty.
        assertLoads("Grüße €", "", stream(b(0xEF, 0xBB, 0xBF), enc("<t>Grüße €</t>", "UTF-8")), "windows-1251");
        // A declaration wins over the default.
        assertLoads("Grüße €", "UTF-8", stream(enc(String.format(DECL, "UTF-8"), "UTF-8")), "ISO-8859-1");
        // The default may be given as "utf8".
        assertLoads("Grüße €", "", stream(enc("<t>Grüße €</t>", "UTF-8")), "utf8");
    }

    @Test
    public void utf7IsDetectedFromPlusADw()
    {
        // Without a declaration the leading +ADw- alone selects UTF-7, and the original encoding
        // stays empty.
        assertLoads("Grüße", "", stream(enc("+ADw-t+AD4-Gr+APw-+AN8-e+ADw-/t+AD4-", "US-ASCII")), "");
        assertLoads("Grüße", "UTF-7", stream(enc("+ADw-?xml version=+ACI-1.0+ACI- encoding=+ACI-UTF-7+ACI-?+AD4-"
                + "+ADw-t+AD4-Gr+APw-+AN8-e+ADw-/t+AD4-", "US-ASCII")), "");
    }

    @Test
    public void unknownDeclaredEncodingIsASyntaxError()
    {
        // An unknown name in the declaration fails as a syntax error, with its code and a message
        // naming the cause.
        EXMLDOMSyntax e = assertThrows(EXMLDOMSyntax.class,
                () -> load(stream(enc("<?xml version=\"1.0\" encoding=\"bogus\"?><t/>", "US-ASCII")), ""));
        assertEquals(725042, e.getErrorCode());
        assertTrue(e.getMessage().contains("invalid encoding name"), e.getMessage());
    }
}
