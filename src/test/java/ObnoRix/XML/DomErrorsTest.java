/*
 * Checks that each misuse of the DOM raises one exception type with one error code, and that the
 * failed calls change nothing. The fails helper runs a call, requires the given type and compares
 * getErrorCode. Two documents are held as fields so that nodes made by one can be offered to the
 * other; JUnit creates a new instance for each test, so every test starts with fresh documents.
 */
package ObnoRix.XML;

import static org.junit.jupiter.api.Assertions.*;

import ObnoRix.Base.EObnoRixError;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class DomErrorsTest
{
    private final TElXMLDOMDocument doc = new TElXMLDOMDocument();
    private final TElXMLDOMDocument other = new TElXMLDOMDocument();

    private static void fails(Class<? extends EObnoRixError> type, int code, Executable call)
    {
        // The code is compared as well as the type, so a right exception carrying a wrong code
        // still fails.
        assertEquals(code, assertThrows(type, call).getErrorCode());
    }

    @Test
    void treeMisuseRaisesItsDomErrors()
    {
        TElXMLDOMElement root = doc.createElement("root");
        doc.appendChild(root);
        TElXMLDOMElement child = doc.createElement("child");
        root.appendChild(child);
        TElXMLDOMElement loose = doc.createElement("loose");
        // Nodes made by another document are refused by both appendChild and insertBefore.
        fails(EXMLDOMWrongDocument.class, 725049, () -> root.appendChild(other.createElement("x")));
        fails(EXMLDOMWrongDocument.class, 725049, () -> root.insertBefore(other.createElement("x"), child));
        // Appending an ancestor or the node itself would close a cycle, so both are refused.
        fails(EXMLDOMHierarchyRequest.class, 725052, () -> child.appendChild(root));
        fails(EXMLDOMHierarchyRequest.class, 725052, () -> child.appendChild(child));
        // Neither a document nor a document fragment is accepted as a child here.
        fails(EXMLDOMNotSupported.class, 725050, () -> root.appendChild(doc));
        fails(EXMLDOMNotSupported.class, 725050, () -> root.appendChild(doc.createDocumentFragment()));
        // loose was created but never attached, so it is neither a child of root nor a reference
        // child under child.
        fails(EXMLDOMNotFound.class, 725011, () -> root.removeChild(loose));
        fails(EXMLDOMNotFound.class, 725011, () -> child.insertBefore(doc.createElement("y"), loose));
        // A text node takes no children; this is reported as a syntax error with its own code.
        fails(EXMLDOMSyntax.class, 725048, () -> doc.createTextNode("t").appendChild(loose));
        // After every failed call root still has only its first child.
        assertEquals("<root><child/></root>", root.getOuterXML());
    }

    @Test
    void attributeMapMisuseRaisesItsDomErrors()
    {
        TElXMLDOMElement e = doc.createElement("e");
        TElXMLDOMElement f = doc.createElement("f");
        TElXMLDOMAttr held = doc.createAttribute("a");
        e.getAttributes().setNamedItem(held);
        fails(EXMLDOMNotFound.class, 725011, () -> e.getAttributes().removeNamedItem("missing"));
        // A local name "a" exists, but not under that namespace, so it is not found.
        fails(EXMLDOMNotFound.class, 725011, () -> e.getAttributes().removeNamedItemNS("urn:x", "a"));
        // held already belongs to e, so f refuses it; the same holds for an attribute that
        // setAttribute created.
        fails(EXMLDOMInUseAttribute.class, 725051, () -> f.getAttributes().setNamedItem(held));
        e.setAttribute("s", "1");
        fails(EXMLDOMInUseAttribute.class, 725051, () -> f.getAttributes().setNamedItem(e.getAttributeNode("s")));
        fails(EXMLDOMWrongDocument.class, 725049, () -> f.getAttributes().setNamedItem(other.createAttribute("b")));
        // None of the failed calls added anything to f.
        assertEquals(0, f.getAttributes().getLength());
    }

    @Test
    void failedSetInnerXMLLeavesTheDocumentOnItsOwnStream()
    {
        TElXMLDOMDocument lazy = new TElXMLDOMDocument();
        // Loaded with the LoadNoData option; after the failed setInnerXML, the sibling's text
        // "keep" must still be read from this document's own stream.
        lazy.loadFromStream(XmlTestSupport.stream("<r><e/><f>keep</f></r>"), true, SBXMLCore.LoadNoData);
        TElXMLDOMElement e = (TElXMLDOMElement) lazy.getDocumentElement().getFirstChild();
        assertThrows(EXMLDOMSyntax.class, () -> e.setInnerXML("<x></y>"));
        assertEquals("keep", ((TElXMLDOMElement) e.getNextSibling()).getTextContent());
    }

    @Test
    void offsetsPastTheEndOfCharacterDataRaiseIndexSize()
    {
        TElXMLDOMText t = doc.createTextNode("abc");
        // On "abc" the last allowed offset is 3, so 4 fails in every character-data operation and
        // the data stays unchanged.
        fails(EXMLDOMIndexSize.class, 725054, () -> t.substringData(4, 1));
        fails(EXMLDOMIndexSize.class, 725054, () -> t.insertData(4, "x"));
        fails(EXMLDOMIndexSize.class, 725054, () -> t.deleteData(4, 1));
        fails(EXMLDOMIndexSize.class, 725054, () -> t.splitText(4));
        assertEquals("abc", t.getData());
    }

    @Test
    void emptyNamesRaiseSyntax()
    {
        // Empty element names, including a prefix with an empty local part, raise one code, and
        // empty attribute names raise another.
        fails(EXMLDOMSyntax.class, 725044, () -> doc.createElement(""));
        fails(EXMLDOMSyntax.class, 725044, () -> doc.createElementNS("urn:a", "a:"));
        fails(EXMLDOMSyntax.class, 725045, () -> doc.createAttribute(""));
        fails(EXMLDOMSyntax.class, 725045, () -> doc.createElement("e").setAttribute("", "v"));
    }
}
