/*
 * Checks how a document loaded with a data-load mask leaves unselected node values out of memory
 * and fetches them from its source stream on demand. Each test loads XML through the shared stream
 * helper, inspects getLoaded and node values, then unloads and reloads by mask, comparing the
 * results with a full load or with the source text. The raw and saved helpers turn a node's raw
 * bytes, or a whole saved document, into UTF-8 strings so results compare as text. Reloading
 * depends on the document still holding a source stream, which the ownership test covers together
 * with the errors raised when it has none.
 */
package ObnoRix.XML;

import static ObnoRix.XML.XmlTestSupport.bytes;
import static ObnoRix.XML.XmlTestSupport.stream;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;

import ObnoRix.Base.TElStream;
import org.junit.jupiter.api.Test;

class PartialLoadRulesTest
{
    /**
     * Decodes a node's raw bytes as UTF-8; since every input here is UTF-8, the result is the
     * node's exact slice of the source text.
     */
    private static String raw(TElXMLDOMNode n)
    {
        return new String(n.getRawData(), StandardCharsets.UTF_8);
    }

    /**
     * Saves the whole document into a fresh in-memory stream and decodes it, so two documents can
     * be compared by their serialized form.
     */
    private static String saved(TElXMLDOMDocument doc)
    {
        TElStream out = new TElStream();
        doc.saveToStream(out);
        return new String(bytes(out), StandardCharsets.UTF_8);
    }

    /**
     * Text under a, a comment sibling and CDATA under b give one node of each of the three mask
     * kinds, and the attribute on a shows that attribute text ignores the mask.
     */
    private static final String SMALL = "<r><a x=\"1\">first text</a><!-- note --><b><![CDATA[cdata text]]></b></r>";

    @Test
    void dlmFlagsLoadAndUnloadOnlyTheirOwnKind()
    {
        TElXMLDOMDocument doc = new TElXMLDOMDocument();
        // The mask names the kinds to load, so comment and CDATA values are read now and element
        // text stays unloaded; false leaves the stream owned by the caller.
        doc.loadFromStream(stream(SMALL), false, (short)(SBXMLCore.dlmCDATA | SBXMLCore.dlmComment));
        TElXMLDOMElement a = (TElXMLDOMElement)doc.getDocumentElement().getFirstChild();
        // The comment is a's next sibling, and the CDATA node is the first child of the element
        // after the comment, b.
        TElXMLDOMNode text = a.getFirstChild(), comment = a.getNextSibling();
        TElXMLDOMNode cdata = comment.getNextSibling().getFirstChild();
        assertFalse(text.getLoaded());
        assertEquals(" note ", comment.getNodeValue());
        assertEquals("cdata text", cdata.getNodeValue());
        // attribute text is always loaded, whatever the mode
        assertTrue(a.getAttributeNode("x").getFirstChild().getLoaded());
        assertEquals("1", a.getAttribute("x"));

        // Unloading by mask drops only comment data, so the CDATA node stays loaded.
        doc.unloadData(SBXMLCore.dlmComment);
        assertFalse(comment.getLoaded());
        assertTrue(cdata.getLoaded());
        // A mask of another kind still returns true but leaves the comment unloaded, so the mask
        // has to name the node's own kind.
        assertTrue(comment.reloadData(SBXMLCore.dlmText));
        assertFalse(comment.getLoaded());
        // The text node, never loaded, is read back from the stream by the text mask.
        assertTrue(text.reloadData(SBXMLCore.dlmText));
        assertEquals("first text", text.getNodeValue());

        // A second load on the same document replaces the tree, so a is fetched again; with only
        // the text flag set, comment and CDATA are now the unloaded ones.
        doc.loadFromStream(stream(SMALL), false, SBXMLCore.dlmText);
        a = (TElXMLDOMElement)doc.getDocumentElement().getFirstChild();
        assertEquals("first text", a.getFirstChild().getNodeValue());
        assertFalse(a.getNextSibling().getLoaded());
        assertFalse(a.getNextSibling().getNextSibling().getFirstChild().getLoaded());
    }

    @Test
    void partialLoadGivesTheBytesAndValuesOfTheWholeLoad()
    {
        // The input has a declaration, a newline before the root, both quote styles, an entity, a
        // PI, an empty element and a trailing comment, so every kind of skipped data appears.
        String xml = "<?xml version=\"1.0\"?>\n<r a='v' b=\"w\">x &amp; y<?pi d?><e/></r>\n<!--end-->";
        TElXMLDOMDocument whole = new TElXMLDOMDocument();
        whole.loadFromStream(stream(xml), true, SBXMLCore.LoadAllData);
        TElXMLDOMDocument doc = new TElXMLDOMDocument();
        doc.loadFromStream(stream(xml), true, SBXMLCore.LoadNoData);
        // Saving does not depend on which values were loaded: the unloaded document serializes
        // exactly like the fully loaded one.
        assertEquals(saved(whole), saved(doc));

        TElXMLDOMElement r = doc.getDocumentElement();
        // blank is the whitespace node between the declaration and the root, and end is the
        // trailing comment.
        TElXMLDOMNode blank = r.getPreviousSibling(), end = doc.getLastChild();
        assertEquals("\n", raw(blank));
        assertEquals("<!--end-->", raw(end));
        // After unloading everything, one document-level reload restores the values; the comment
        // value comes back without its delimiters.
        doc.unloadData(SBXMLCore.LoadAllData);
        assertTrue(doc.reloadData(SBXMLCore.LoadAllData));
        assertEquals("\n", blank.getNodeValue());
        assertEquals("end", end.getNodeValue());

        // After reloadAll, raw data is still the exact source slice, keeping the original quotes
        // and the unexpanded entity rather than a re-serialized form.
        doc.reloadAll();
        assertEquals("<r a='v' b=\"w\">x &amp; y<?pi d?><e/></r>", raw(r));
        assertEquals("b=\"w\"", raw(r.getAttributeNode("b")));
        assertEquals("<e/>", raw(r.getLastChild()));
        assertEquals(saved(whole), saved(doc));

        // a blank at the very end is skipped data too and must not fail the load
        doc.loadFromStream(stream("<r>t</r>\n"), true, SBXMLCore.LoadNoData);
        assertEquals("\n", raw(doc.getLastChild()));
        // The trailing newline node is the last thing in the stream and still reloads its value.
        assertTrue(doc.getLastChild().reloadData(SBXMLCore.LoadAllData));
        assertEquals("\n", doc.getLastChild().getNodeValue());
    }

    @Test
    void ownedStreamLivesWithTheDocumentAndNoStreamRaises()
    {
        TElStream first = stream(SMALL), second = stream("<z/>"), kept = stream(SMALL);
        TElXMLDOMDocument doc = new TElXMLDOMDocument();
        // Passing true hands the stream to the document; the stream stays at full length while it
        // is the current source.
        doc.loadFromStream(first, true, SBXMLCore.LoadNoData);
        assertEquals(SMALL.length(), first.getLength());
        // Loading from another owned stream releases the previous one, which shows as its length
        // dropping to 0.
        doc.loadFromStream(second, true, SBXMLCore.LoadNoData);
        assertEquals(0, first.getLength());
        // Free releases the stream the document owns at that moment.
        doc.Free();
        assertEquals(0, second.getLength());
        TElXMLDOMDocument notOwner = new TElXMLDOMDocument();
        // With false the document only reads the stream, so freeing the document leaves the
        // caller's stream at full length.
        notOwner.loadFromStream(kept, false, SBXMLCore.LoadNoData);
        notOwner.Free();
        assertEquals(SMALL.length(), kept.getLength());

        // A tree built in code has no source stream, so reloading a node and reading raw data both
        // raise, each with its own error code.
        TElXMLDOMDocument built = new TElXMLDOMDocument();
        TElXMLDOMElement e = built.createElement("e");
        built.appendChild(e);
        e.appendChild(built.createTextNode("v"));
        assertEquals(725046, assertThrows(EElXMLError.class, () -> e.getFirstChild().reloadData(SBXMLCore.LoadAllData)).getErrorCode());
        assertEquals(725047, assertThrows(EElXMLError.class, () -> e.getRawData()).getErrorCode());
        // The one-argument load keeps no stream either: reloading its root raises the same code as
        // reloading in the built tree.
        TElXMLDOMDocument loaded = new TElXMLDOMDocument();
        loaded.loadFromStream(stream(SMALL));
        assertEquals(725046, assertThrows(EElXMLError.class, () -> loaded.getDocumentElement().reloadData(SBXMLCore.LoadAllData)).getErrorCode());
    }

    @Test
    void reloadDataReadsFarPositionsOfALargeDocument()
    {
        // Each of the 16000 entries is an element whose text mixes one-, two- and three-byte UTF-8
        // characters with its index, followed by a comment holding the index, so byte offsets
        // drift away from character offsets.
        StringBuilder sb = new StringBuilder("<r>");
        for (int i = 0; i < 16000; i++)
            sb.append("<e>t\u00e9\u4e2d").append(i).append("</e><!--").append(i).append("-->");
        String xml = sb.append("</r>").toString();
        // Guards that the input is over 300 KiB of UTF-8, so the nodes read back lie far into the
        // stream.
        assertTrue(xml.getBytes(StandardCharsets.UTF_8).length > 300 * 1024);
        TElXMLDOMDocument doc = new TElXMLDOMDocument();
        doc.loadFromStream(stream(xml), true, SBXMLCore.LoadNoData);
        TElXMLDOMElement r = doc.getDocumentElement();
        // last is the final comment, and the element just before it holds the last text.
        TElXMLDOMNode last = r.getLastChild(), lastText = last.getPreviousSibling().getFirstChild();
        TElXMLDOMNode firstText = r.getFirstChild().getFirstChild();
        // Children alternate element and comment, so index 16000 is the element of entry 8000 (2 ×
        // 8000).
        TElXMLDOMNode middle = r.getChildNodes().getItem(16000);
        assertFalse(lastText.getLoaded());
        // Reloads run end first, then start, then middle, so each value has to come from its own
        // position whatever was read before.
        assertTrue(lastText.reloadData(SBXMLCore.LoadAllData));
        assertTrue(firstText.reloadData(SBXMLCore.LoadAllData));
        assertTrue(last.reloadData(SBXMLCore.LoadAllData));
        assertTrue(middle.getFirstChild().reloadData(SBXMLCore.LoadAllData));
        assertEquals("t\u00e9\u4e2d15999", lastText.getNodeValue());
        assertEquals("t\u00e9\u4e2d0", firstText.getNodeValue());
        assertEquals("15999", last.getNodeValue());
        assertEquals("t\u00e9\u4e2d8000", middle.getFirstChild().getNodeValue());
        assertEquals("<e>t\u00e9\u4e2d8000</e>", raw(middle));
        assertEquals("<!--15999-->", raw(last));
        // Comparing with equals inside assertTrue reports only the given message on failure
        // instead of printing both large strings; the root's raw data is the whole input.
        assertTrue(xml.equals(raw(r)), "raw data of the root");
    }
}
