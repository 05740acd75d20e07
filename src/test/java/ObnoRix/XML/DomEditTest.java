/*
 * Builds and edits DOM trees in memory and checks each stage by comparing getOuterXML output. The
 * first test takes one namespaced tree through node creation, insert, replace, remove, deep clone,
 * import into a second document, normalize, text edits, lookups by tag and id, and attribute
 * access. The later tests each check one rule on their own: zero-based offsets in character-data
 * edits, normalize merging adjacent plain text at every depth, sibling links and getRelativeIndex
 * after structural edits, attribute maps that replace by name and let removed attributes move, and
 * resetting a parsed attribute. Each test creates its own documents, so the tests share no state.
 */
package ObnoRix.XML;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DomEditTest
{
    @Test
    void buildsAndEditsADocumentInMemory()
    {
        // Built through the class-token factory, while the later documents use the plain
        // constructor; both kinds are used as empty documents.
        TElXMLDOMDocument doc = TElXMLDOMDocument.create(TElXMLDOMDocument.class);
        // A prefixed name given with a namespace URI makes the serializer put an xmlns:a
        // declaration on the root, as the expected strings show; children made with createElement
        // carry no namespace.
        TElXMLDOMElement root = doc.createElementNS("urn:a", "a:root");
        doc.appendChild(root);
        TElXMLDOMElement item1 = doc.createElement("item");
        item1.setAttribute("id", "1");
        TElXMLDOMElement item2 = doc.createElement("item");
        item2.setAttribute("id", "2");
        root.appendChild(item1);
        root.appendChild(item2);
        TElXMLDOMText text = doc.createTextNode("hello");
        root.appendChild(text);
        root.appendChild(doc.createComment("c"));
        root.appendChild(doc.createCDATASection("<x>"));
        TElXMLDOMProcessingInstruction pi = doc.createProcessingInstruction("pi", "data");
        root.appendChild(pi);
        assertEquals("pi", pi.getTarget());
        root.appendChild(doc.createEntityReference("amp"));
        // Empty elements serialize as self-closing tags, and the comment, CDATA section and entity
        // reference appear in their markup forms; the processing instruction's text is taken from
        // its own getOuterXML, so its exact form is not fixed here.
        assertEquals("<a:root xmlns:a=\"urn:a\"><item id=\"1\"/><item id=\"2\"/>hello<!--c-->"
            + "<![CDATA[<x>]]>" + pi.getOuterXML() + "&amp;</a:root>", root.getOuterXML());

        // Trace: "first" goes in ahead of item1, replaceChild then swaps it for "second", and
        // removeChild drops "second", so the child list is back to its earlier order.
        root.insertBefore(doc.createElement("first"), item1);
        root.replaceChild(doc.createElement("second"), root.getFirstChild());
        root.removeChild(root.getFirstChild());
        // Both the deep clone and the deep import into a separate document must serialize exactly
        // like the source.
        TElXMLDOMNode copy = root.cloneNode(true);
        TElXMLDOMDocument other = new TElXMLDOMDocument();
        other.appendChild(other.importNode(root, true));
        assertEquals(root.getOuterXML(), copy.getOuterXML());
        assertEquals(root.getOuterXML(), other.getDocumentElement().getOuterXML());

        // The text nodes "a" and "b" serialize as "ab" whether or not normalize merges them, so
        // the later assertion checks content, not node count.
        item1.appendChild(doc.createTextNode("a"));
        item1.appendChild(doc.createTextNode("b"));
        root.normalize();
        item2.appendChild(doc.createElement("old"));
        item2.appendChild(doc.createTextNode("old"));
        // setTextContent replaces every child of item2, the element and the text alike, with a
        // single text "two".
        item2.setTextContent("two");
        text.appendData("!");
        // Trace: "hello" plus "!" is "hello!", splitText(3) leaves "hel" and returns a following
        // node "lo!", and replaceData(0, 2, "LO") turns that node into "LO!", so the output reads
        // "helLO!".
        TElXMLDOMText tail = text.splitText(3);
        tail.replaceData(0, 2, "LO");
        assertEquals("<a:root xmlns:a=\"urn:a\"><item id=\"1\">ab</item><item id=\"2\">two</item>helLO!<!--c-->"
            + "<![CDATA[<x>]]>" + pi.getOuterXML() + "&amp;</a:root>", root.getOuterXML());

        assertEquals(2, root.getElementsByTagName("item").getLength());
        // An empty namespace URI matches both items because they were created without a namespace.
        assertEquals(2, root.getElementsByTagNameNS("", "item").getLength());
        // The root is matched by namespace URI and local name "root", not by its prefixed name.
        assertEquals(1, doc.getElementsByTagNameNS("urn:a", "root").getLength());
        item2.setAttribute("Id", "x2");
        // item2 is found through the value of its "Id" attribute; the lowercase "id" attributes
        // hold other values.
        assertSame(item2, doc.getElementByID("x2"));
        // findNode returns the first matching child, so item1 is returned rather than item2.
        assertSame(item1, root.findNode("item"));
        assertEquals("1", item1.getAttribStrings("id"));
        assertTrue(item1.hasAttribute("id"));
        item1.setAttributeNS("urn:b", "b:q", "v");
        assertEquals("v", item1.getAttributeNS("urn:b", "q"));
        TElXMLDOMNamedNodeMap attrs = item1.getAttributes();
        assertEquals("1", attrs.getNamedItem("id").getNodeValue());
        // The map holds id and the namespaced b:q in the order they were set, and getItem_2
        // indexes by that position.
        assertEquals(2, attrs.getLength());
        assertEquals("b:q", attrs.getItem_2(1).getNodeName());
    }

    @Test
    void characterDataEditsUseZeroBasedOffsets()
    {
        TElXMLDOMDocument doc = new TElXMLDOMDocument();
        TElXMLDOMText t = doc.createTextNode("abcdef");
        // On "abcdef", offset 2 with count 2 gives "cd"; an offset equal to the length is allowed
        // and yields an empty string.
        assertEquals("cd", t.substringData(2, 2));
        assertEquals("", t.substringData(6, 1));
        t.insertData(1, "X");
        assertEquals("aXbcdef", t.getData());
        // Offset 7 is the length of "aXbcdef", so this appends, giving "aXbcdefZ"; deleteData(0,
        // 2) then removes "aX".
        t.insertData(7, "Z");
        t.deleteData(0, 2);
        assertEquals("bcdefZ", t.getData());
        // Trace: offset 1 with count 3 removes "cde" from "bcdefZ" and puts "-" in its place,
        // giving "b-fZ".
        t.replaceData(1, 3, "-");
        assertEquals("b-fZ", t.getData());

        TElXMLDOMElement e = doc.createElement("e");
        TElXMLDOMText s = doc.createTextNode("hello");
        e.appendChild(s);
        e.appendChild(doc.createComment("after"));
        // The new node is inserted right after s in the same parent, ahead of the comment.
        TElXMLDOMText tail = s.splitText(2);
        assertEquals("he", s.getData());
        assertEquals("llo", tail.getData());
        assertSame(tail, s.getNextSibling());
        assertSame(e, tail.getParentNode());
        // Splitting at the length returns an empty node and leaves tail unchanged; splitting s at
        // 0 moves all its text into the new node.
        assertEquals("", tail.splitText(3).getData());
        assertEquals("llo", tail.getData());
        assertEquals("he", s.splitText(0).getData());
        assertEquals("", s.getData());
        // Five children: the emptied s, "he", "llo", the empty node split off tail, and the
        // comment; empty text adds nothing to the output.
        assertEquals(5, e.getChildNodes().getLength());
        assertEquals("<e>hello<!--after--></e>", e.getOuterXML());
    }

    @Test
    void normalizeMergesRunsOfAdjacentTextNodesAtEveryLevel()
    {
        TElXMLDOMDocument doc = new TElXMLDOMDocument();
        TElXMLDOMElement e = doc.createElement("e");
        e.appendChild(doc.createTextNode("1"));
        e.appendChild(doc.createTextNode("2"));
        e.appendChild(doc.createTextNode("3"));
        e.appendChild(doc.createCDATASection("4"));
        e.appendChild(doc.createTextNode("5"));
        TElXMLDOMElement inner = doc.createElement("f");
        e.appendChild(inner);
        inner.appendChild(doc.createTextNode("6"));
        inner.appendChild(doc.createTextNode("7"));
        // Trace: "1", "2", "3" merge into "123"; the CDATA section is not merged and ends the run,
        // so "5" stays separate; inside f, "6" and "7" merge, leaving four children under e and
        // one under f.
        e.normalize();
        assertEquals(4, e.getChildNodes().getLength());
        assertEquals("123", e.getFirstChild().getNodeValue());
        assertEquals(1, inner.getChildNodes().getLength());
        assertEquals("<e>123<![CDATA[4]]>5<f>67</f></e>", e.getOuterXML());
    }

    @Test
    void siblingLinksAndIndexesFollowInsertReplaceAndRemove()
    {
        TElXMLDOMDocument doc = new TElXMLDOMDocument();
        TElXMLDOMElement r = doc.createElement("r");
        TElXMLDOMElement a = doc.createElement("a"), b = doc.createElement("b"), c = doc.createElement("c");
        r.appendChild(a);
        r.appendChild(c);
        // b is linked between a and c; getRelativeIndex is the zero-based position among siblings,
        // so c is at 2.
        r.insertBefore(b, c);
        assertSame(b, a.getNextSibling());
        assertSame(b, c.getPreviousSibling());
        assertEquals(2, c.getRelativeIndex());
        TElXMLDOMElement d = doc.createElement("d");
        // d takes c's place and its sibling links, becoming the last child after b.
        r.replaceChild(d, c);
        assertSame(d, r.getLastChild());
        assertSame(b, d.getPreviousSibling());
        // Removing the first child shifts the indexes down, so b becomes 0 and d becomes 1.
        r.removeChild(a);
        assertSame(b, r.getFirstChild());
        assertNull(b.getPreviousSibling());
        assertEquals(0, b.getRelativeIndex());
        assertEquals(1, d.getRelativeIndex());
        assertEquals("<r><b/><d/></r>", r.getOuterXML());
    }

    @Test
    void namedNodeMapReplacesByNameAndRemovedAttributesCanMove()
    {
        TElXMLDOMDocument doc = new TElXMLDOMDocument();
        TElXMLDOMElement e = doc.createElement("e");
        TElXMLDOMElement f = doc.createElement("f");
        e.setAttribute("x", "1");
        assertSame(e, e.getAttributeNode("x").getOwnerElement());
        // A shallow clone into the same document still copies the attributes, and each copy is
        // owned by the clone.
        TElXMLDOMElement copy = (TElXMLDOMElement) e.cloneNode(false, doc);
        assertSame(copy, copy.getAttributeNode("x").getOwnerElement());
        TElXMLDOMNamedNodeMap map = e.getAttributes();
        TElXMLDOMAttr k = doc.createAttribute("k");
        k.setValue("v");
        // Null means no attribute of that name existed; adding k also sets e as its owner.
        assertNull(map.setNamedItem(k));
        assertSame(e, k.getOwnerElement());
        TElXMLDOMAttr x2 = doc.createAttribute("x");
        x2.setValue("2");
        // A same-named attribute replaces the old one and the old node is returned; the count
        // stays 2 and x keeps its first place in the output.
        TElXMLDOMNode old = map.setNamedItem(x2);
        assertEquals("1", old.getNodeValue());
        assertEquals(2, map.getLength());
        assertEquals("<e x=\"2\" k=\"v\"/>", e.getOuterXML());

        // The removed node is returned and can later be added to f, which then becomes its owner.
        assertSame(k, map.removeNamedItem("k"));
        assertEquals(1, map.getLength());
        assertNull(map.getNamedItem("k"));
        assertFalse(e.hasAttribute("k"));
        e.setAttributeNS("urn:n", "n:y", "1");
        // Removal by namespace matches on URI and local name "y", not on the prefix.
        map.removeNamedItemNS("urn:n", "y");
        assertFalse(e.hasAttributeNS("urn:n", "y"));
        f.getAttributes().setNamedItem(k);
        assertSame(f, k.getOwnerElement());
        assertEquals("<f k=\"v\"/>", f.getOuterXML());
    }

    @Test
    void parsedAttributeTakesANewValueAndTheRootIsFoundById()
    {
        // The attribute value a contains an entity reference, and both elements carry Id
        // attributes that getElementByID can find.
        TElXMLDOMDocument doc = XmlTestSupport.load("<r Id=\"top\" a=\"x&amp;y\"><c Id=\"k\"/></r>");
        TElXMLDOMElement r = doc.getDocumentElement();
        // setValue replaces the parsed value, so the output shows plain "z" with no reference
        // left.
        r.getAttributeNode("a").setValue("z");
        assertEquals("z", r.getAttribute("a"));
        assertEquals("<r Id=\"top\" a=\"z\"><c Id=\"k\"/></r>", r.getOuterXML());
        // getElementByID also finds the document element itself, not only its descendants.
        assertSame(r, doc.getElementByID("top"));
        assertSame(r.getFirstChild(), doc.getElementByID("k"));
    }
}
