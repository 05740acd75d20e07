/*
 * Parses strings, and one file, into DOM trees and checks node types, names, namespace parts, and
 * values after reference resolution and line-end normalization, along with the messages that
 * malformed input produces. The root helper loads into a fresh document through XmlTestSupport.
 * The last test reuses one document through several failed loads to show that a later load still
 * gives a clean tree.
 */
package ObnoRix.XML;

import static ObnoRix.XML.XmlTestSupport.load;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ParseTest {
    /**
     * The sample covers a declaration, a comment before the root, a prefixed namespace, both quote
     * styles, an entity and a hex character reference, CDATA, a processing instruction and an
     * empty element.
     */
    static final String ORDER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- order 7 --><o:order xmlns:o=\"urn:orders\" id=\"7\" note='a \"b\"'>"
        + "<o:item qty=\"2\">Tea &amp; milk &#x41;</o:item><raw><![CDATA[<not markup>]]></raw><?audit by=me?><empty/></o:order>";

    static TElXMLDOMElement root(String xml) {
        return load(new TElXMLDOMDocument(), xml).getDocumentElement();
    }

    @Test
    void loadFromFileBuildsTheWholeTree(@TempDir Path dir) throws Exception {
        Path f = dir.resolve("order.xml");
        Files.writeString(f, ORDER);
        TElXMLDOMDocument doc = new TElXMLDOMDocument();
        doc.loadFromFile(f.toString());
        assertEquals("1.0", doc.getVersion());
        assertEquals("UTF-8", doc.getOriginalEncoding());
        // The comment is reached as the document element's previous sibling.
        TElXMLDOMNode comment = doc.getDocumentElement().getPreviousSibling();
        assertEquals(SBXMLCore.ntComment, comment.getNodeType());
        assertEquals(" order 7 ", comment.getNodeValue());
        TElXMLDOMElement order = doc.getDocumentElement();
        assertEquals("o:order", order.getNodeName());
        assertEquals("order", order.getLocalName());
        assertEquals("o", order.getPrefix());
        assertEquals("urn:orders", order.getNamespaceURI());
        assertEquals("7", order.getAttribute("id"));
        assertEquals("a \"b\"", order.getAttribute("note"));
        TElXMLDOMElement item = (TElXMLDOMElement) order.getFirstChild();
        // The item's "o:" prefix gives it the root's namespace.
        assertEquals("urn:orders", item.getNamespaceURI());
        // &amp; becomes '&' and &#x41; becomes 'A'.
        assertEquals("Tea & milk A", item.getTextContent());
        assertEquals("2", item.getAttribute("qty"));
        TElXMLDOMNode cdata = item.getNextSibling().getFirstChild();
        assertEquals(SBXMLCore.ntCDataSection, cdata.getNodeType());
        assertEquals("<not markup>", cdata.getNodeValue());
        TElXMLDOMProcessingInstruction pi = (TElXMLDOMProcessingInstruction) item.getNextSibling().getNextSibling();
        assertEquals("audit", pi.getTarget());
        assertEquals("by=me", pi.getData());
        assertEquals("empty", pi.getNextSibling().getNodeName());
        assertNull(pi.getNextSibling().getFirstChild());
    }

    @Test
    void characterAndPredefinedReferencesAreResolvedInTextAndAttributes() {
        // Trace: the five predefined entities resolve, 65 gives 'A', x42 gives 'B', and both
        // x1F600 and 128512 give the same surrogate pair; the unknown &other; is kept as literal
        // text in content.
        TElXMLDOMElement r = root("<r a=\"&lt;&gt;&amp;&quot;&apos;&#65;&#x42;&#x1F600;\">&lt;&gt;&amp;&quot;&apos;&#65;&#x42;&#128512;&other;</r>");
        assertEquals("<>&\"'AB\uD83D\uDE00", r.getAttribute("a"));
        assertEquals("<>&\"'AB\uD83D\uDE00&other;", r.getTextContent());
        // A character reference without ';' fails, and the message names the missing ';'.
        EXMLDOMSyntax e = assertThrows(EXMLDOMSyntax.class, () -> root("<r>&#65</r>"));
        assertTrue(e.getMessage().contains("';'"), e.getMessage());
    }

    @Test
    void attributesTakeEitherQuoteAndTheClosingQuoteMustMatch() {
        TElXMLDOMElement r = root("<r a='say \"hi\"' b = \"it's\" />");
        assertEquals("say \"hi\"", r.getAttribute("a"));
        assertEquals("it's", r.getAttribute("b"));
        // getQuote keeps the quote character the attribute was written with.
        assertEquals('\'', ((TElXMLDOMAttr) r.getAttributes().getNamedItem("a")).getQuote());
        assertTrue(assertThrows(EXMLDOMSyntax.class, () -> root("<r a=1/>")).getMessage().contains("quotes expected"));
        // A value opened with ' and closed with " runs to the end of input, which is reported as a
        // premature end.
        assertTrue(assertThrows(EXMLDOMSyntax.class, () -> root("<r a='1\"/>")).getMessage().contains("premature end"));
        assertTrue(assertThrows(EXMLDOMSyntax.class, () -> root("<r a/>")).getMessage().contains("missing '='"));
    }

    @Test
    void crLfAndLoneCrBecomeLf() {
        // Trace: CR LF and lone CR become LF in the attribute, the text, CDATA and the comment;
        // the CR after the root becomes a text node "\n" as its next sibling.
        TElXMLDOMElement r = root("<r a=\"1\r\n2\r3\">x\r\ny\rz<![CDATA[c\r\nd]]><!--e\rf--></r>\r");
        assertEquals("1\n2\n3", r.getAttribute("a"));
        assertEquals("x\ny\nzc\nd", r.getTextContent());
        assertEquals("e\nf", r.getLastChild().getNodeValue());
        assertEquals("\n", r.getNextSibling().getNodeValue());
    }

    @Test
    void processingInstructionsSplitTargetFromData() {
        TElXMLDOMElement r = root("<r><?pi?><?pi  a b ?><?xml-stylesheet href='s'?></r>");
        TElXMLDOMProcessingInstruction p1 = (TElXMLDOMProcessingInstruction) r.getFirstChild();
        TElXMLDOMProcessingInstruction p2 = (TElXMLDOMProcessingInstruction) p1.getNextSibling();
        TElXMLDOMProcessingInstruction p3 = (TElXMLDOMProcessingInstruction) p2.getNextSibling();
        assertEquals("pi", p1.getNodeName());
        assertEquals("", p1.getData());
        // Whitespace between the target and the data is skipped, but the space before "?>" stays
        // in the data.
        assertEquals("pi|a b ", p2.getTarget() + "|" + p2.getData());
        assertEquals("xml-stylesheet|href='s'", p3.getTarget() + "|" + p3.getData());
        // A processing instruction with target "xml" inside an element is refused.
        assertThrows(EXMLDOMSyntax.class, () -> root("<r><?xml version='1.0'?></r>"));
    }

    @Test
    void terminatorsAreFoundRightAfterAPartialMatch() {
        // In "a??>" the first '?' is data because the next '?' starts the terminator; in
        // "x[0]]]]>" the CDATA ends at the last "]]>", leaving "x[0]]".
        String xml = "<r><?q a??><![CDATA[x[0]]]]><b/></r>";
        TElXMLDOMElement r = root(xml);
        assertEquals("a?", ((TElXMLDOMProcessingInstruction) r.getFirstChild()).getData());
        assertEquals("x[0]]", r.getFirstChild().getNextSibling().getNodeValue());
        TElXMLDOMDocument lazy = new TElXMLDOMDocument();
        // The same input loaded with LoadNoData must still get past the processing instruction and
        // CDATA and reach b.
        lazy.loadFromStream(XmlTestSupport.stream(xml), true, SBXMLCore.LoadNoData);
        assertEquals("b", lazy.getDocumentElement().getLastChild().getNodeName());
    }

    @Test
    void closingTagMismatchNamesPositionAndTagsAndTheDocumentStaysUsable() {
        TElXMLDOMDocument doc = new TElXMLDOMDocument();
        EXMLDOMSyntax e = assertThrows(EXMLDOMSyntax.class, () -> load(doc, "<a><b></a>"));
        // Position 10 equals the input's length, which ends at the closing '>' of </a>; the
        // message lists the open tag first.
        assertTrue(e.getMessage().contains("position 10"), e.getMessage());
        assertTrue(e.getMessage().contains("closing tag name mismatch: [b] vs [a]"), e.getMessage());
        // The prefix is part of the compared name.
        assertTrue(assertThrows(EXMLDOMSyntax.class, () -> load(doc, "<p:a></a>")).getMessage().contains("[p:a] vs [a]"));
        assertTrue(assertThrows(EXMLDOMSyntax.class, () -> load(doc, "<a><b>")).getMessage().contains("premature end"));
        // Whitespace before '>' in a closing tag is accepted, and the new load replaces whatever
        // the failed loads left.
        load(doc, "<c>ok</c >");
        assertEquals("c", doc.getDocumentElement().getNodeName());
        assertEquals("ok", doc.getDocumentElement().getTextContent());
        assertNull(doc.getDocumentElement().getNextSibling());
    }
}
