/*
 * One test reads a windows-1251 file through loadFromFile and saves it in ISO-8859-1; another
 * checks that a buffering stream writes, seeks and reads in step with its inner stream, and that a
 * codec reads from whichever stream was set last.
 */
package ObnoRix.XML;

import static ObnoRix.XML.XmlTestSupport.bytes;
import static org.junit.jupiter.api.Assertions.*;

import ObnoRix.Base.TElStream;
import ObnoRix.Base.TSBSeekOrigin;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A document is read in the encoding it declares and saved in a named charset. */
public class EncodingTest
{
    @Test
    public void loadsWindows1251FileAndSavesItAsIso88591(@TempDir Path dir) throws Exception
    {
        Charset cp1251 = Charset.forName("windows-1251");
        Path file = dir.resolve("in.xml");
        // The file carries its own declaration, so the loader picks windows-1251 from it.
        Files.write(file, "<?xml version=\"1.0\" encoding=\"windows-1251\"?><t>Привет</t>".getBytes(cp1251));
        TElXMLDOMDocument doc = new TElXMLDOMDocument();
        doc.loadFromFile(file.toString());
        assertEquals("Привет", doc.getDocumentElement().getTextContent());
        assertEquals("windows-1251", doc.getOriginalEncoding());

        doc.getDocumentElement().setTextContent("Grüße €");
        TElStream out = new TElStream();
        doc.saveToStream(out, (short) 0, "iso-8859-1");
        // The euro sign has no ISO-8859-1 byte and is written as '?'; the declaration repeats the
        // requested name in lower case.
        assertArrayEquals("<?xml version=\"1.0\" encoding=\"iso-8859-1\"?><t>Grüße ?</t>".getBytes(Charset.forName("ISO-8859-1")), bytes(out));
    }

    @Test
    public void codecsAndTheirBufferingStreamFollowTheirOwnPositionAndStream()
    {
        TElStream inner = new TElStream();
        TElXMLBufferingStream b = new TElXMLBufferingStream();
        b.setStream(inner);
        b.write("abcdef".getBytes(), 0, 6);
        // Trace: after six bytes are written, seeking 0 from the end gives 6, and "g" is then
        // appended.
        assertEquals(6, b.seek(0, TSBSeekOrigin.soFromEnd));
        b.write("g".getBytes(), 0, 1);
        b.setPosition(0);
        b.read(new byte[2], 0, 2);
        // Reading two bytes from the start leaves position 2, so seeking 1 from the current
        // position gives 3; the inner stream holds all seven bytes.
        assertEquals(3, b.seek(1, TSBSeekOrigin.soFromCurrent));
        assertArrayEquals("abcdefg".getBytes(), bytes(inner));

        TElXMLUTF8Codec c = new TElXMLUTF8Codec();
        c.setStream(XmlTestSupport.stream("abc"));
        assertEquals('a', c.nextChar());
        c.setStream(XmlTestSupport.stream("xyz"));
        // After a new stream is set, reading starts at that stream's first character.
        assertEquals('x', c.nextChar());
    }
}
