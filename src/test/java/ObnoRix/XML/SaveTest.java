/*
 * Checks how documents are written out: to files and streams, with or without a byte order mark,
 * in UTF-8 or UTF-16, and with values escaped according to where they appear. Documents come from
 * the shared load helper or from a file, and results are compared as text or reloaded and compared
 * by outer XML. The save helper turns the BOM off before saving so its UTF-8 output compares
 * directly with plain strings.
 */
package ObnoRix.XML;

import static ObnoRix.XML.XmlTestSupport.bytes;
import static ObnoRix.XML.XmlTestSupport.load;
import static org.junit.jupiter.api.Assertions.*;

import ObnoRix.Base.TElStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SaveTest {
    static String save(TElXMLDOMDocument doc) {
        doc.setWriteBOM(false);
        TElStream s = new TElStream();
        doc.saveToStream(s);
        return new String(bytes(s), StandardCharsets.UTF_8);
    }

    @Test
    void saveToFileWritesTheDocumentBackAsStored(@TempDir Path dir) throws Exception {
        Path in = dir.resolve("in.xml"), out = dir.resolve("out.xml");
        Files.writeString(in, ParseTest.ORDER);
        // The output file first holds twice the input, so the exact comparison shows that
        // saveToFile replaces the file rather than writing over its start.
        Files.writeString(out, ParseTest.ORDER + ParseTest.ORDER);
        TElXMLDOMDocument doc = new TElXMLDOMDocument();
        doc.loadFromFile(in.toString());
        doc.saveToFile(out.toString());
        // WriteBOM is on by default; the declaration names the output codec, and '"' in an
        // attribute value is always escaped.
        String expected = "\uFEFF" + ParseTest.ORDER.replace("UTF-8", "utf-8").replace("a \"b\"", "a &quot;b&quot;");
        assertEquals(expected, Files.readString(out));
        TElXMLDOMNode item = doc.getDocumentElement().getFirstChild();
        assertEquals("<o:item qty=\"2\">Tea &amp; milk &#x41;</o:item>", item.getOuterXML());
        TElXMLDOMDocument back = new TElXMLDOMDocument();
        back.loadFromFile(out.toString());
        // The saved file loads back to the same root, so the escaping round-trips.
        assertEquals(doc.getDocumentElement().getOuterXML(), back.getDocumentElement().getOuterXML());
        doc.setWriteBOM(false);
        doc.saveToFile(out.toString());
        // With the BOM off, the file is the same text without its first character.
        assertEquals(expected.substring(1), Files.readString(out));
    }

    @Test
    void utf16OutputLoadsBackIntoTheSameTree() {
        TElXMLDOMDocument doc = load(new TElXMLDOMDocument(), ParseTest.ORDER);
        TElStream s = new TElStream();
        // Format 0 with the codec name utf-16 gives the little-endian BOM FF FE, then '<' as a
        // two-byte unit whose high byte is zero.
        doc.saveToStream(s, (short) 0, "utf-16");
        byte[] b = bytes(s);
        assertEquals(0xFF, b[0] & 0xFF);
        assertEquals(0xFE, b[1] & 0xFF);
        assertEquals('<', b[2]);
        assertEquals(0, b[3]);
        // The stream is rewound before loading, and the reloaded document reports utf-16 as its
        // original encoding.
        s.setPosition(0);
        TElXMLDOMDocument back = new TElXMLDOMDocument();
        back.loadFromStream(s);
        assertEquals("utf-16", back.getOriginalEncoding());
        assertEquals(doc.getDocumentElement().getOuterXML(), back.getDocumentElement().getOuterXML());
        // Text content resolves the &amp; entity and the character reference &#x41; into plain
        // characters.
        assertEquals("Tea & milk A", ((TElXMLDOMElement) back.getDocumentElement().getFirstChild()).getTextContent());
    }

    @Test
    void textAndAttributeValuesAreEscapedForTheirPlace() {
        TElXMLDOMDocument doc = load(new TElXMLDOMDocument(), "<r a='x>y\"z' b=\"l1\nl2\tt\">1>2 ]]&gt; \"q\" 'a'</r>");
        // Attribute values keep their original quote character; '"' inside becomes &quot; and
        // newline and tab become character references, while '>' is escaped in text but not in
        // attributes and quotes in text stay literal.
        assertEquals("<r a='x>y&quot;z' b=\"l1&#xA;l2&#x9;t\">1&gt;2 ]]&gt; \"q\" 'a'</r>", save(doc));
        TElXMLDOMElement r = doc.getDocumentElement();
        // A text node added in code has all of <, & and > escaped on output.
        r.appendChild(doc.createTextNode("<&>"));
        assertTrue(r.getOuterXML().endsWith("'a'&lt;&amp;&gt;</r>"), r.getOuterXML());
    }

    @Test
    void declarationAndProcessingInstructionsAreWrittenBack() {
        TElXMLDOMDocument doc = load(new TElXMLDOMDocument(), "<?xml version='1.0' standalone='yes'?><r><?pi  a b ?><?t?></r>");
        // The declaration is rewritten with double quotes and an encoding named after the output
        // codec; a PI's run of spaces after the target collapses to one while trailing space in
        // its data stays.
        assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?><r><?pi a b ?><?t?></r>", save(doc));
        TElXMLDOMNode pi = doc.createProcessingInstruction("made", "by=code");
        doc.getDocumentElement().appendChild(pi);
        assertEquals("<?made by=code?>", pi.getOuterXML());
        // Loading new XML into the same document replaces the old declaration, so a source without
        // one saves with none.
        assertEquals("<r/>", save(load(doc, "<r/>")));
    }
}
