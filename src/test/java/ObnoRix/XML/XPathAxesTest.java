/*
 * Runs XPath location paths over the shared document from XPathTest and checks results through
 * XPathTest.names, which lists the selected nodes in order. The sel helper binds prefix b to urn:b
 * for every query, so b:tag matches while unbound prefixes select nothing. Tests cover abbreviated
 * paths and positions, forward and reverse axes, attribute nodes as context, node tests and
 * unions; each result is in document order with no node listed twice.
 */
package ObnoRix.XML;

import static ObnoRix.XML.XPathTest.names;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class XPathAxesTest
{
    /**
     * JUnit creates a new instance per test method, so each test gets a freshly loaded document.
     */
    final TElXMLDOMDocument doc = XmlTestSupport.load(XPathTest.XML);

    String sel(String xpath)
    {
        TElXMLNamespaceMap map = new TElXMLNamespaceMap();
        map.addNamespace("b", "urn:b");
        return names(doc.selectNodes(xpath, map));
    }

    @Test
    public void pathsGiveNodeSetsInDocumentOrderWithoutRepeats()
    {
        assertEquals("title title title", sel("//title"));
        // book[1] is the first book among its siblings, giving one per shelf, while (//book)[1]
        // applies the position to the whole set.
        assertEquals("a c", sel("//book[1]"));
        assertEquals("b c", sel("//book[last()]"));
        assertEquals("a", sel("(//book)[1]"));
        assertEquals("c", sel("(//book)[last()]"));
        assertEquals("@price=3.5 @price=10 @price=7", sel("//@price"));
        assertEquals("shelf1 shelf2", sel("//book/.."));
        // ancestor::*[2] counts outward from the title: the book is 1, the shelf is 2.
        assertEquals("shelf1 shelf2", sel("//title/ancestor::*[2]"));
        assertEquals("a b c", sel("//title/../."));
        assertEquals("#9", sel("/"));
        TElXMLDOMNode shelf1 = doc.getDocumentElement().getFirstChild();
        // Relative paths start at shelf1, while "/lib" starts at the document whatever the
        // context.
        assertEquals("a b", names(shelf1.selectNodes("./book")));
        assertEquals("shelf2", names(shelf1.selectNodes("../shelf[2]")));
        assertEquals("lib", names(shelf1.selectNodes("/lib")));
    }

    @Test
    public void forwardAxesFromElements()
    {
        assertEquals("title b:tag b:tag", sel("//book[@id='a']/child::node()"));
        assertEquals("@id=a @price=3.5", sel("//book[@id='a']/attribute::*"));
        assertEquals("a title b:tag b:tag b title", sel("//shelf[1]/descendant::*"));
        assertEquals("shelf1 a title b:tag b:tag b title", sel("//shelf[1]/descendant-or-self::*"));
        assertEquals("shelf2 c title", sel("//book[@id='b']/following::*"));
        assertEquals("b", sel("//book[@id='a']/following-sibling::*"));
        // The text inside the first b:tag is its descendant, not a following node, so the first
        // following node is the second b:tag.
        assertEquals("b:tag", sel("//b:tag[1]/following::node()[1]"));
        assertEquals("a b c", sel("//book/self::book"));
        // The namespace axis gives the declaration of b that book inherits from lib, shown as its
        // xmlns attribute; text nodes have no namespace nodes.
        assertEquals("@xmlns:b=urn:b", sel("//book[@id='a']/namespace::b"));
        assertEquals("", sel("//text()/namespace::*"));
    }

    @Test
    public void reverseAxesCountPositionsFromTheNearestNode()
    {
        assertEquals("lib shelf1", sel("//book[@id='b']/ancestor::*"));
        // With node(), ancestor-or-self also includes the document node, before lib.
        assertEquals("#9 lib shelf1 b", sel("//book[@id='b']/ancestor-or-self::node()"));
        assertEquals("a b c", sel("//title/parent::*"));
        assertEquals("shelf1 a title b:tag b:tag b title", sel("//book[@id='c']/preceding::*"));
        assertEquals("a", sel("//book[@id='b']/preceding-sibling::*"));
        // On a reverse axis position 1 is the nearest node, so [1] from the second b:tag is the
        // first b:tag and [last()] is the farthest, title.
        assertEquals("b:tag", sel("//b:tag[2]/preceding-sibling::*[1]"));
        assertEquals("title", sel("//b:tag[2]/preceding-sibling::*[last()]"));
        assertEquals("b", sel("//book[@id='c']/preceding::book[1]"));
        // The first title has no preceding node, since everything before it is an ancestor; the
        // other two get the last text before them, 'y' and 'Milk'.
        assertEquals("'y' 'Milk'", sel("/lib/shelf/book/title/preceding::node()[1]"));
        assertEquals("a", sel("//b:tag/ancestor::*[1]"));
    }

    @Test
    public void attributeContextHasOwnerAsParentAndNoChildren()
    {
        // An attribute's parent is its owner element, so .. and ancestor::*[1] give the book.
        assertEquals("a b c", sel("//@price/.."));
        assertEquals("a b c", sel("//@id/ancestor::*[1]"));
        // following from an attribute starts inside its owner, so it also covers the owner's
        // descendants.
        assertEquals("title b:tag b:tag b title shelf2 c title", sel("//@id/following::*"));
        assertEquals("shelf1 a title b:tag b:tag b title", sel("//@id[.='c']/preceding::*"));
        // Attributes have no children, so child gives nothing and descendant-or-self gives only
        // the attribute.
        assertEquals("", sel("//@id/node()"));
        assertEquals("@id=a @id=b @id=c", sel("//@id/descendant-or-self::node()"));
        // A predicate holding an absolute path is true for every attribute, because /lib exists.
        assertEquals("@id=a @id=b @id=c", sel("//@id[/lib]"));
    }

    @Test
    public void nodeTestsAndPrefixes()
    {
        assertEquals("'Tea' 'x' 'y' 'Milk' 'Toast  and jam'", sel("//text()"));
        assertEquals("<!-- c -->", sel("//comment()"));
        assertEquals("title b:tag b:tag title title", sel("//book/*"));
        assertEquals("b:tag b:tag", sel("//b:tag"));
        assertEquals("b:tag b:tag", sel("//b:*"));
        assertEquals("", sel("//z:title"));
        // b:title fails because title is not in urn:b, even though the local name matches.
        assertEquals("", sel("//b:title"));
        assertEquals("a", sel("//book[b:tag]"));

        TElXMLDOMDocument d = XmlTestSupport.load("<?xml version=\"1.0\"?><!DOCTYPE r><r><a>t<![CDATA[c]]></a></r>");
        d.getDocumentElement().appendChild(d.createProcessingInstruction("x", "1"));
        d.getDocumentElement().appendChild(d.createProcessingInstruction("y", "2"));
        // Neither the declaration nor the DOCTYPE is selected by node() here, so /node() gives
        // only the root.
        assertEquals("r", names(d.selectNodes("/node()")));
        // CDATA content counts as a text node for text().
        assertEquals("'t' 'c'", names(d.selectNodes("//a/text()")));
        assertEquals("?x ?y", names(d.selectNodes("//processing-instruction()")));
        // A literal argument limits processing-instruction() to that target.
        assertEquals("?y", names(d.selectNodes("//processing-instruction('y')")));
    }

    @Test
    public void unionIsInDocumentOrderWithoutRepeats()
    {
        // Unions are sorted into document order, so each book's id attribute comes before its
        // title whatever the operand order, and repeated titles appear once.
        assertEquals("@id=a title @id=b title @id=c title", sel("//title | //@id"));
        assertEquals("@id=a title @id=b title @id=c title", sel("//@id | //title | //book/title"));
        // In document order shelf1 comes before its first book, so position 2 is book a.
        assertEquals("a", sel("(//book | //shelf)[2]"));
    }
}
