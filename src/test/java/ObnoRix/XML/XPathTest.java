/*
 * Checks XPath selection on a small two-shelf library document, both through the document's
 * selectNodes and through a TElXPath query that fills a node set. The names helper turns each
 * result into one string of words, so a whole result is checked in one assertion.
 */
package ObnoRix.XML;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class XPathTest
{
    /**
     * Shelf 1 holds books a (price 3.5) and b (10), and shelf 2 holds c (7). Book a also has two
     * prefixed tag children, and c has a comment.
     */
    static final String XML = "<lib xmlns:b=\"urn:b\"><shelf n=\"1\"><book id=\"a\" price=\"3.5\"><title>Tea</title>"
        + "<b:tag>x</b:tag><b:tag>y</b:tag></book><book id=\"b\" price=\"10\"><title>Milk</title></book></shelf>"
        + "<shelf n=\"2\"><book id=\"c\" price=\"7\"><title>Toast  and jam</title><!-- c --></book></shelf></lib>";

    /** One word per node: a book by its id, a shelf as shelfN, an attribute as @name=value, text as 'value'. */
    static String names(TElXMLNodeSet set)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < set.getCount(); i++)
        {
            TElXMLDOMNode n = set.getNode(i);
            String w;
            switch (n.getNodeType())
            {
                case 1:
                    w = n.getNodeName().equals("book") ? ((TElXMLDOMElement) n).getAttribute("id")
                        : n.getNodeName().equals("shelf") ? "shelf" + ((TElXMLDOMElement) n).getAttribute("n") : n.getNodeName();
                    break;
                case 2: w = "@" + n.getNodeName() + "=" + n.getNodeValue(); break;
                case 3: case 4: w = "'" + n.getNodeValue() + "'"; break;
                case 8: w = "<!--" + n.getNodeValue() + "-->"; break;
                case 7: w = "?" + n.getLocalName(); break;
                default: w = "#" + n.getNodeType();
            }
            // A space goes only between words, so an empty set gives the empty string.
            sb.append(sb.length() == 0 ? "" : " ").append(w);
        }
        return sb.toString();
    }

    @Test
    public void selectNodesAndProcessQueryFindTheBooksOfTheLibrary()
    {
        TElXMLDOMDocument doc = XmlTestSupport.load(XML);
        assertEquals("a b c", names(doc.selectNodes("/lib/shelf/book")));
        TElXMLNodeSet set = new TElXMLNodeSet(false);
        // Prices 3.5, 10 and 7 are compared as numbers, so only b and c pass and their two titles
        // come back.
        new TElXPath().processQuery("//book[@price > 5]/title", set, doc, null, null);
        assertEquals("title title", names(set));
    }
}
