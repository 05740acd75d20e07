/*
 * Evaluates XPath core functions inside predicates over the library document from
 * XPathOperatorsTest, with ids listing the id of each match or else its name. Many predicates use
 * only literals, so they pass or fail for all three books alike and "a b c" means the function
 * returned the expected value; the others depend on each book's title, price or b:tag children.
 */
package ObnoRix.XML;

import static ObnoRix.XML.XPathOperatorsTest.ids;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class XPathFunctionsTest
{
    final TElXMLDOMDocument doc = XmlTestSupport.load(XPathOperatorsTest.LIB);

    @Test
    public void stringValuesOfNodesAndNumbers()
    {
        // The string value of an element joins all descendant text in document order, so lib's is
        // every text node in a row.
        assertEquals("lib", ids(doc, "/lib[string() = 'TeaxyMilkToast  and jam']"));
        assertEquals("a", ids(doc, "//book[string(b:tag) = 'x']"));
        assertEquals("title", ids(doc, "//title[string-length() = 3]"));
        assertEquals("a b c", ids(doc, "//book[string(//nothing) = '' and string(number('x')) = 'NaN']"));
        // Price 3.5 × 2 gives 7, written as a whole number without a decimal point.
        assertEquals("a", ids(doc, "//book[string(@price * 2) = '7']"));
        assertEquals("a b c", ids(doc, "//book[string(1 div 2) = '0.5' and string(-0.5) = '-0.5']"));
        // round(-0.4) is negative zero, which string() writes as '0'.
        assertEquals("a b c", ids(doc, "//book[string(false()) = 'false' and string(round(-0.4)) = '0']"));
    }

    @Test
    public void stringFunctions()
    {
        assertEquals("b", ids(doc, "//book[contains(title, 'il')]"));
        assertEquals("a b c", ids(doc, "//book[contains(title, '')]"));
        assertEquals("c", ids(doc, "//book[starts-with(title, 'To')]"));
        assertEquals("a", ids(doc, "//book[substring(title, 2, 2) = 'ea']"));
        // substring rounds its arguments: start 1.5 becomes 2 and length 2.6 becomes 3, giving
        // '234'; start 0 with length 3 covers positions 0 to 2, leaving only '12'.
        assertEquals("a b c", ids(doc, "//book[substring('12345', 1.5, 2.6) = '234' and substring('12345', 0, 3) = '12']"));
        // A NaN length selects nothing, and a large negative start with no length keeps the whole
        // string.
        assertEquals("a b c", ids(doc, "//book[substring('12345', 2, number('x')) = '' and substring('12345', -42) = '12345']"));
        assertEquals("b", ids(doc, "//book[substring-before(title, 'l') = 'Mi']"));
        assertEquals("c", ids(doc, "//book[substring-after(title, 'and ') = 'jam']"));
        assertEquals("b", ids(doc, "//book[string-length(title) = 4]"));
        assertEquals("c", ids(doc, "//book[normalize-space(title) = 'Toast and jam']"));
        assertEquals("a b c", ids(doc, "//book[normalize-space('\ta \n b ') = 'a b']"));
        // translate maps a to A and e to E and drops T, which has no replacement, so 'Tea' becomes
        // 'EA'.
        assertEquals("a", ids(doc, "//book[translate(title, 'aeT', 'AE') = 'EA']"));
        assertEquals("b", ids(doc, "//book[concat(@id, title) = 'bMilk']"));
        assertEquals("a b c", ids(doc, "//book[concat('a', 1, true()) = 'a1true']"));
    }

    @Test
    public void numberFunctions()
    {
        assertEquals("b", ids(doc, "//book[number(@price) = 10]"));
        // '5.' parses as 5, while the empty string gives NaN, which is never equal to itself.
        assertEquals("a b c", ids(doc, "//book[number('5.') = 5 and number('') != number('')]"));
        // The prices 3.5 + 10 + 7 sum to 20.5.
        assertEquals("a b c", ids(doc, "//book[sum(//book/@price) > 20 and string(sum(//book/@price)) = '20.5']"));
        // The sum of an empty node set is 0, so books without b:tag pass.
        assertEquals("b c", ids(doc, "//book[sum(b:tag) = 0]"));
        assertEquals("a", ids(doc, "//book[floor(@price) = 3 and ceiling(@price) = 4 and round(@price) = 4]"));
        // round goes half toward positive infinity, so -3.5 rounds to -3 while floor gives -4.
        assertEquals("a b c", ids(doc, "//book[floor(-3.5) = -4 and ceiling(-3.5) = -3 and round(-3.5) = -3]"));
    }

    @Test
    public void booleanFunctions()
    {
        assertEquals("a", ids(doc, "//book[boolean(b:tag)]"));
        assertEquals("a b c", ids(doc, "//book[not(number(title))]"));
        assertEquals("a b c", ids(doc, "//book[true()]"));
        assertEquals("", ids(doc, "//book[false()]"));
        assertEquals("a b c", ids(doc, "//book[boolean('') = false() and number(true()) = 1]"));
        // A string used as a predicate is true when non-empty: 'Milk' after 'Mi' is 'lk', and the
        // other titles give ''.
        assertEquals("b", ids(doc, "//book[substring-after(title, 'Mi')]"));
        assertEquals("a b c", ids(doc, "//book['x']"));
        assertEquals("", ids(doc, "//book['']"));
    }

    @Test
    public void nodeSetFunctionsAndContextOfArguments()
    {
        assertEquals("b", ids(doc, "//book[position() = 2]"));
        // last() is the size of each shelf's book set, and only shelf 2 holds a single book, c.
        assertEquals("c", ids(doc, "//book[last() = 1]"));
        // Inside a function argument, position() still refers to the book's position in the
        // predicate's context.
        assertEquals("b", ids(doc, "//book[substring('xyz', position(), 1) = 'y']"));
        assertEquals("b", ids(doc, "//book[string(position()) = '2']"));
        assertEquals("b", ids(doc, "//book[boolean(position() = 2)]"));
        assertEquals("b:tag b:tag", ids(doc, "//*[name() = 'b:tag' and local-name() = 'tag' and namespace-uri() = 'urn:b']"));
        assertEquals("a", ids(doc, "id('a')"));
        // id splits its argument on whitespace, so the double space still yields two ids.
        assertEquals("a c", ids(doc, "id('a  c')"));
        // With a node-set argument, id uses each node's string value.
        assertEquals("b", ids(doc, "id(//book[@id = 'b']/@id)"));
        assertEquals("a b c", ids(doc, "//book[string(id('a')/title) = 'Tea']"));
    }

    @Test
    public void langLooksAtAncestorsAndSubtags()
    {
        // lang uses the nearest xml:lang, compares case-insensitively and matches when the value
        // equals the argument or starts with it followed by '-'; 'e' is not a whole subtag.
        TElXMLDOMDocument l = XmlTestSupport.load("<doc xml:lang=\"en\"><p><q id=\"q\"/></p>"
            + "<r id=\"r\" xml:lang=\"EN-gb\"/><s id=\"s\" xml:lang=\"de\"/></doc>");
        assertEquals("q", ids(l, "//q[lang('en')]"));
        assertEquals("r", ids(l, "//r[lang('en') and lang('en-GB')]"));
        assertEquals("", ids(l, "//s[lang('en')]"));
        assertEquals("", ids(l, "//r[lang('e')]"));
    }
}
