/*
 * Helpers wrap text in a t element, save it either with a charset name or through a codec, and
 * build the expected bytes from a declaration plus the same content encoded by java.nio. Since
 * whole byte arrays are compared, the expected bytes fix the declaration's form and its lower-case
 * charset name, whether a byte order mark is present, and the replacement of unmappable characters
 * by '?'.
 */
package ObnoRix.XML;

import static ObnoRix.XML.XmlTestSupport.bytes;
import static ObnoRix.XML.XmlTestSupport.load;
import static ObnoRix.XML.XmlTestSupport.stream;
import static org.junit.jupiter.api.Assertions.*;

import ObnoRix.Base.TElStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** Saving in a named charset or through a codec: bytes, declaration, byte order mark, unmappable characters. */
public class EncodingWriteTest
{
    static TElXMLDOMDocument doc(String text)
    {
        return load("<t>" + text + "</t>");
    }

    static byte[] save(TElXMLDOMDocument d, String charset)
    {
        TElStream out = new TElStream();
        d.saveToStream(out, (short) 0, charset);
        return bytes(out);
    }

    static byte[] save(TElXMLDOMDocument d, TElXMLCodec codec)
    {
        TElStream out = new TElStream();
        d.saveToStream(out, (short) 0, codec);
        return bytes(out);
    }

    static byte[] expected(String charset, String text)
    {
        // The declaration holds the charset name exactly as passed, so callers pass the lower-case
        // form the writer produces.
        return ("<?xml version=\"1.0\" encoding=\"" + charset + "\"?><t>" + text + "</t>").getBytes(Charset.forName(charset));
    }

    @Test
    public void charsetNameWritesItsBytesAndNamesItInTheDeclaration()
    {
        // Saved as "ISO-8859-1" but expected as "iso-8859-1" in the declaration.
        assertArrayEquals(expected("iso-8859-1", "Grüße"), save(doc("Grüße"), "ISO-8859-1"));
        assertArrayEquals(expected("windows-1251", "Привет €"), save(doc("Привет €"), "windows-1251"));
    }

    @Test
    public void unmappableCharacterIsWrittenAsQuestionMark()
    {
        // One '?' for € and one for the whole surrogate pair.
        assertArrayEquals(expected("iso-8859-1", "ü? x?"), save(doc("ü€ x\uD83D\uDE00"), "iso-8859-1"));
        // ü has no windows-1251 byte, so it becomes '?' while the Cyrillic letters keep their
        // bytes.
        assertArrayEquals(expected("windows-1251", "Пр?"), save(doc("Прü"), "windows-1251"));
    }

    @Test
    public void eightBitCodecWritesItsCharset()
    {
        assertArrayEquals(expected("windows-1251", "Привет"), save(doc("Привет"), new TElXML8BitCodec("windows-1251")));
        TElXML8BitCodec c = new TElXML8BitCodec();
        c.setCharset("ISO-8859-1");
        // A codec given its charset by setCharset writes the same declaration and the same '?'
        // replacement as one named in the constructor.
        assertArrayEquals(expected("iso-8859-1", "Grüße ?"), save(doc("Grüße €"), c));
    }

    @Test
    public void byteOrderMarkFollowsWriteBOM()
    {
        TElXMLDOMDocument d = doc("ü");
        // Plain UTF-8 needs no declaration when the document had none.
        byte[] u8 = "<t>ü</t>".getBytes(Charset.forName("UTF-8"));
        byte[] u16 = ("<?xml version=\"1.0\" encoding=\"utf-16\"?><t>ü</t>").getBytes(Charset.forName("UTF-16LE"));
        byte[] u16be = ("<?xml version=\"1.0\" encoding=\"utf-16\"?><t>ü</t>").getBytes(Charset.forName("UTF-16BE"));
        assertArrayEquals(cat(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF }, u8), save(d, "utf-8"));
        // By default a mark is written: EF BB BF for utf-8, FF FE before a little-endian body for
        // utf-16, and FE FF for UTF-16BE, whose declaration still names "utf-16".
        assertArrayEquals(cat(new byte[] { (byte) 0xFF, (byte) 0xFE }, u16), save(d, "utf-16"));
        assertArrayEquals(cat(new byte[] { (byte) 0xFE, (byte) 0xFF }, u16be), save(d, "UTF-16BE"));
        // Turning the mark off on the document leaves the bytes after it unchanged.
        d.setWriteBOM(false);
        assertArrayEquals(u8, save(d, "utf-8"));
        assertArrayEquals(u16, save(d, "utf-16"));
        assertArrayEquals(u16be, save(d, "utf-16be"));
        // With a codec its own setting counts.
        TElXMLUTF8Codec c = new TElXMLUTF8Codec();
        // The codec writes its mark even though the document's own setting is now off.
        assertEquals((byte) 0xEF, save(d, c)[0]);
        c.setWriteBOM(false);
        assertArrayEquals(u8, save(d, c));
    }

    @Test
    public void utf7OutputIsCompleteAndLoadsBack()
    {
        byte[] b = save(doc("Grüße €"), "utf-7");
        String s = new String(b, Charset.forName("US-ASCII"));
        // The whole output is ASCII, starting with the encoded '<' of the declaration and ending
        // with the encoded '>'.
        assertTrue(s.startsWith("+ADw-?xml") && s.endsWith("+AD4-"), s);
        TElXMLDOMDocument d = new TElXMLDOMDocument();
        d.loadFromStream(stream(b));
        assertEquals("Grüße €", d.getDocumentElement().getTextContent());
        // The reload reports "utf-7", so the save wrote a declaration naming it.
        assertEquals("utf-7", d.getOriginalEncoding());
    }

    static byte[] cat(byte[] a, byte[] b)
    {
        // Copies a into a longer array and puts b after it.
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
