/*
 * Runs XPath queries against the XPathTest library using a variable map and a custom-function
 * handler. Every query goes through the query method, which passes the shared map to processQuery,
 * so variables added in a test are seen by its later queries.
 */
package ObnoRix.XML;

import static ObnoRix.XML.XPathTest.names;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ObnoRix.Base.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

public class XPathVariablesTest
{
    /**
     * JUnit builds a fresh instance for each test method, so variables and handlers set in one
     * test do not reach another.
     */
    final TElXMLDOMDocument doc = XmlTestSupport.load(XPathTest.XML);
    final TElXPath xpath = new TElXPath();
    final TElXMLVarMap vars = new TElXMLVarMap();

    String query(String q)
    {
        TElXMLNodeSet set = new TElXMLNodeSet(false);
        xpath.processQuery(q, set, doc, null, vars);
        return names(set);
    }

    @Test
    public void variablesOfEachKind()
    {
        vars.addString("who", "Tea");
        vars.addNumber("k", 2);
        vars.addNumber("h", 1.5);
        vars.addBoolean("f", false);
        vars.addNodeList("n", doc.selectNodes("//book"));
        vars.addNodeList("s", doc.selectNodes("//shelf"));
        assertEquals("a", query("//book[title/text() = $who]"));
        // A non-empty string is true, so every book passes.
        assertEquals("a b c", query("//book[$who]"));
        // A number in a predicate is a position. With $k = 2, only the second book of each shelf
        // is kept, and only shelf 1 has one, giving b. With $h = 1.5, no position matches.
        assertEquals("b", query("//book[$k]"));
        assertEquals("", query("//book[$h]"));
        assertEquals("b", query("//book[-$k = -2][@id = 'b']"));
        assertEquals("a b c", query("//book[not($f)]"));
        assertEquals("a b c", query("$n"));
        assertEquals("title title title", query("$n/title"));
        assertEquals("'Tea' 'x' 'y'", query("$n[1]//text()"));
        assertEquals("b", query("$s[1]/book[2]"));
        assertEquals("shelf1 shelf2", query("$n/.."));
        assertEquals("a b c", query("//book[count($n/title) = 3]"));
        // An undefined variable yields no nodes rather than an error.
        assertEquals("", query("$nope"));
        assertEquals("", query("//book[$nope]"));
        assertThrows(EElXMLPathError.class, () -> vars.add("bad", null));
    }

    @Test
    public void unknownFunctionsGoToTheCustomHandler()
    {
        List<String> called = new java.util.ArrayList<>();
        assertEquals("", query("//book[yes()]"));
        xpath.setOnCustomFunction(new TSBXPathCustomFunctionEvent((sender, name, list) -> {
            called.add(name);
            list[0] = new ArrayList();
            if (name.equals("yes"))
                list[0].add(doc);
        }));
        assertEquals("a b c", query("//book[yes()]"));
        assertEquals("", query("//book[no()]"));
        assertEquals("title title title", query("//book[my:yes()]/title"));
        // The handler returns the document itself, which names shows through its default branch as
        // #9.
        assertEquals("#9", query("yes()"));
        // The handler runs once for each book in the three predicate queries and once for the bare
        // yes(). my:yes() reaches it under the name yes.
        assertEquals("[yes, yes, yes, no, no, no, yes, yes, yes, yes]", called.toString());
    }

    @Test
    public void malformedQueriesGiveNoNodes()
    {
        vars.addNodeList("n", doc.selectNodes("//book"));
        for (String q : new String[] { "//book[", "//book]", "//book[@id='a'", "::", "$n/", "child::", "a||b", "//book[]", "foo::bar" })
        {
            // Each malformed query must give an empty set from both entry points instead of
            // throwing.
            assertEquals("", query(q), q);
            assertEquals(0, doc.selectNodes(q).getCount(), q);
        }
    }
}
