/*
 * Evaluates XPath comparison, arithmetic and boolean operators in predicates over LIB, whose books
 * a, b and c have prices 3.5, 10 and 7, with only book a holding two b:tag children, x and y. The
 * ids helper, also used by XPathFunctionsTest, runs a query with b bound to urn:b and lists each
 * result's id, or its node name when it has none, so expected strings read as sets of book ids.
 * Comparisons involving a node set pass when some node in it passes.
 */
package ObnoRix.XML;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class XPathOperatorsTest
{
    /**
     * The title 'Toast  and jam' holds two spaces, and only book c has a comment.
     */
    static final String LIB = "<lib xmlns:b=\"urn:b\"><shelf n=\"1\"><book id=\"a\" price=\"3.5\"><title>Tea</title>"
        + "<b:tag>x</b:tag><b:tag>y</b:tag></book><book id=\"b\" price=\"10\"><title>Milk</title></book></shelf>"
        + "<shelf n=\"2\"><book id=\"c\" price=\"7\"><title>Toast  and jam</title><!-- c --></book></shelf></lib>";

    /** The id attributes (or names) of the selected nodes, space-separated. */
    static String ids(TElXMLDOMNode node, String expr)
    {
        TElXMLNamespaceMap map = new TElXMLNamespaceMap();
        map.addNamespace("b", "urn:b");
        TElXMLNodeSet set = node.selectNodes(expr, map);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < set.getCount(); i++)
        {
            TElXMLDOMNode n = set.getNode(i);
            // Only elements are checked for id, so text, comments and elements without id are
            // shown by name.
            boolean hasId = n instanceof TElXMLDOMElement && ((TElXMLDOMElement) n).hasAttribute("id");
            sb.append(sb.length() > 0 ? " " : "").append(hasId ? ((TElXMLDOMElement) n).getAttribute("id") : n.getNodeName());
        }
        return sb.toString();
    }

    final TElXMLDOMDocument doc = XmlTestSupport.load(LIB);

    @Test
    public void selectsBooksWithOperatorsInPredicates()
    {
        TElXMLNodeSet set = doc.selectNodes("//book[@price > 5 and title != 'Milk']");
        assertEquals(1, set.getCount());
        assertEquals("c", ((TElXMLDOMElement) set.getNode(0)).getAttribute("id"));
        assertEquals("a", ids(doc, "//book[title = 'Tea']"));
    }

    @Test
    public void equalityOfNodeSetAndString()
    {
        assertEquals("b", ids(doc, "//book[title = 'Milk']"));
        assertEquals("a c", ids(doc, "//book[title != 'Milk']"));
        // Book a passes because its y tag differs from 'x', so a comparison and its negation can
        // both hold for one set.
        assertEquals("a", ids(doc, "//book[b:tag != 'x']"));
        assertEquals("a", ids(doc, "//book['y' = b:tag]"));
        assertEquals("", ids(doc, "//book[b:tag = 'z']"));
    }

    @Test
    public void equalityOfNodeSetAndNumber()
    {
        assertEquals("c", ids(doc, "//book[@price = 7]"));
        assertEquals("a b", ids(doc, "//book[@price != 7]"));
        assertEquals("c", ids(doc, "//book[7 = @price]"));
        // Against a number each node's string is converted: 'x' and 'y' give NaN, and NaN != 1 is
        // true.
        assertEquals("a", ids(doc, "//book[b:tag != 1]"));
    }

    @Test
    public void equalityOfTwoNodeSets()
    {
        assertEquals("a", ids(doc, "//book[b:tag = //b:tag]"));
        // Two sets are equal when some pair of string values is equal and unequal when some pair
        // differs, so book a passes both.
        assertEquals("a", ids(doc, "//book[b:tag != //b:tag]"));
        // An empty set makes every comparison false, even !=.
        assertEquals("", ids(doc, "//book[title != //nothing]"));
        // The right-hand set holds the titles of b and c, so exactly those books match.
        assertEquals("b c", ids(doc, "//book[title = //book[@price > 5]/title]"));
    }

    @Test
    public void equalityOfBooleansAndMixedScalars()
    {
        assertEquals("b c", ids(doc, "//book[(@price > 5) = true()]"));
        // Against a boolean a node set is true when non-empty, so only book a, with its b:tag
        // children, equals true().
        assertEquals("a", ids(doc, "//book[b:tag = true()]"));
        assertEquals("b c", ids(doc, "//book[b:tag != true()]"));
        // Book b has price > 5 true and id 'c' false, so they differ; c has both true and a both
        // false.
        assertEquals("b", ids(doc, "//book[(@price > 5) != (@id = 'c')]"));
        // Comparing a boolean with a string or number converts both to boolean: 'x' is true and 0
        // is false.
        assertEquals("a b c", ids(doc, "//book[true() = 'x' and false() = 0]"));
        // With a number on one side the string is converted to a number, so 7 = '7' holds for book
        // a.
        assertEquals("a", ids(doc, "//book[@price * 2 = '7']"));
        // number of a non-numeric title is NaN, which never equals itself.
        assertEquals("", ids(doc, "//book[number(title) = number(title)]"));
        assertEquals("a b c", ids(doc, "//book[number(title) != number(title)]"));
    }

    @Test
    public void relationalPassesWhenSomeNodePasses()
    {
        assertEquals("b c", ids(doc, "//book[@price > 5]"));
        assertEquals("b c", ids(doc, "//book[5 < @price]"));
        // Two sets pass when some pair passes; book b's 10 is the largest price, so no other is
        // larger.
        assertEquals("a c", ids(doc, "//book[@price < //book/@price]"));
        assertEquals("a c", ids(doc, "//book[//book/@price > @price]"));
        assertEquals("", ids(doc, "//book[@price > //nothing]"));
        assertEquals("b c", ids(doc, "//book[@price >= 7]"));
        assertEquals("a c", ids(doc, "//book[@price <= 7]"));
    }

    @Test
    public void arithmeticOperators()
    {
        assertEquals("a", ids(doc, "//book[@price * 2 = 7]"));
        assertEquals("a c", ids(doc, "//book[@price - 1 < 3 or @id = 'c']"));
        // 7 mod 2 is 1 (book c), 3.5 mod 2 is 1.5, a fractional remainder (book a), and 10 mod 2
        // is 0.
        assertEquals("c", ids(doc, "//book[@price mod 2 = 1]"));
        assertEquals("a", ids(doc, "//book[@price mod 2 = 1.5]"));
        assertEquals("b", ids(doc, "//book[@price div 2 >= 5]"));
        // 10 div 3 is about 3.33, above 3.3, while 7 div 3 is about 2.33.
        assertEquals("b", ids(doc, "//book[@price div 3 > 3.3]"));
        // mod takes the sign of the dividend, as Java's % does.
        assertEquals("a b c", ids(doc, "//book[7 mod -2 = 1 and -7 mod 2 = -1]"));
        // The product 10000000000 is beyond the 32-bit int range, and string() writes it in full
        // without an exponent.
        assertEquals("a b c", ids(doc, "//book[string(10000000 * 1000) = '10000000000']"));
        assertEquals("a", ids(doc, "//book[@price * -2 = -7]"));
    }

    @Test
    public void unaryMinus()
    {
        // Unary minus applies to the price: -10 and -7 are below -5.
        assertEquals("b c", ids(doc, "//book[-@price < -5]"));
        assertEquals("c", ids(doc, "//book[- @price = -7]"));
        // Subtracting a negated 1 adds 1: 7 + 1 = 8.
        assertEquals("c", ids(doc, "//book[@price - -1 = 8]"));
    }

    @Test
    public void andOrConvertOperandsToBooleans()
    {
        assertEquals("a", ids(doc, "//book[not(@id = 'b') and @price != 7]"));
        // number('Tea') is NaN, which is false as a boolean, so only the id test passes.
        assertEquals("a", ids(doc, "//book[number(title) or @id = 'a']"));
        // A number operand is true unless it is zero or NaN; every doubled price is non-zero, so
        // only the id test excludes b.
        assertEquals("a c", ids(doc, "//book[@price * 2 and @id != 'b']"));
        // A node set operand is true when non-empty, and id('a')/title exists whatever the context
        // book.
        assertEquals("b", ids(doc, "//book[id('a')/title and @id = 'b']"));
        assertEquals("a", ids(doc, "//book[count(b:tag) = 2]"));
    }
}
