/*
 * Writes a small document to a temporary UTF-8 file and loads it with LoadNoData, so the text,
 * comment and CDATA nodes start unloaded and are read from the file only when needed. unloadData
 * and reloadAll then move the whole tree between the two states.
 */
package ObnoRix.XML;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PartialLoadTest
{
    @Test
    void loadNoDataReadsNodeDataFromTheFileWhenAsked(@TempDir Path dir) throws Exception
    {
        String xml = "<r><a x=\"1\">first text</a><!-- note --><b><![CDATA[cdata text]]></b></r>";
        Path file = dir.resolve("doc.xml");
        Files.write(file, xml.getBytes(StandardCharsets.UTF_8));

        TElXMLDOMDocument doc = new TElXMLDOMDocument();
        doc.loadFromFile(file.toString(), SBXMLCore.LoadNoData);
        TElXMLDOMElement root = doc.getDocumentElement();
        TElXMLDOMNode text = root.getFirstChild().getFirstChild();
        TElXMLDOMNode comment = root.getFirstChild().getNextSibling();
        TElXMLDOMNode cdata = root.getLastChild().getFirstChild();
        assertFalse(text.getLoaded());
        assertFalse(comment.getLoaded());
        assertFalse(cdata.getLoaded());

        // Outer XML and text content are produced from unloaded nodes without an explicit reload
        // and still give the full source.
        assertEquals(xml, root.getOuterXML());
        assertEquals("first textcdata text", root.getTextContent());
        assertTrue(comment.reloadData(SBXMLCore.LoadAllData));
        assertEquals(" note ", comment.getNodeValue());

        doc.unloadData(SBXMLCore.LoadAllData);
        assertFalse(text.getLoaded());
        assertFalse(comment.getLoaded());
        // reloadAll loads every node again, after which the root's raw bytes equal the file
        // contents.
        doc.reloadAll();
        assertTrue(text.getLoaded());
        assertEquals("first text", ((TElXMLDOMText)text).getData());
        assertEquals(" note ", comment.getNodeValue());
        assertEquals(xml, new String(root.getRawData(), StandardCharsets.UTF_8));
        doc.Free();
    }
}
