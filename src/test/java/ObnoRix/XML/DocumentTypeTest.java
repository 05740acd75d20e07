/*
 * Checks DOCTYPE handling: parsing it into name, public and system IDs and the internal subset,
 * expanding entities and adding attribute defaults in canonical output, and writing the source
 * back unchanged with save method 0. It also builds documents through `TElXMLDOMImplementation`
 * and shows which feature queries it accepts. Loading and saving reuse the helpers from
 * `CanonicalTest`.
 */
package ObnoRix.XML;

import static ObnoRix.XML.CanonicalTest.load;
import static ObnoRix.XML.CanonicalTest.save;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DocumentTypeTest
{
  @Test
  void doctypeIsReadExpandedInCanonicalFormAndWrittenBack()
  {
    String xml = "<!DOCTYPE note SYSTEM \"note.dtd\" [<!ENTITY who \"World\"><!ATTLIST note lang CDATA \"en\">]><note>Hello &who;</note>";
    TElXMLDOMDocument d = load(xml);
    // The entity is expanded and the DTD default `lang` added in canonical form.
    assertEquals("<note lang=\"en\">Hello World</note>", d.getDocumentElement().getOuterXMLCanonical((short)1));
    // Method 0 writes the source back byte for byte, doctype included.
    assertEquals(xml, save(d, 0, "utf-8"));
    TElXMLDOMDocumentType t = d.getDocumentType();
    assertEquals("note", t.getName());
    assertEquals("note.dtd", t.getSystemID());
    // The subset is returned without its enclosing brackets.
    assertEquals("<!ENTITY who \"World\"><!ATTLIST note lang CDATA \"en\">", t.getInternalSubset());

    TElXMLDOMImplementation impl = new TElXMLDOMImplementation();
    assertTrue(impl.hasFeature("XML", "1.0"));
    TElXMLDOMDocument built = impl.createDocument("", "doc", impl.createDocumentType("doc", "-//X//DTD D//EN", "d.dtd"));
    built.setWriteBOM(false);
    // Only the tail is compared; the PUBLIC form writes both IDs in double quotes.
    assertTrue(save(built, 0, "utf-8").endsWith("<!DOCTYPE doc PUBLIC \"-//X//DTD D//EN\" \"d.dtd\"><doc/>"));
  }

  @Test
  void publicAndSystemIdsAndAMissingSubsetRoundTrip()
  {
    TElXMLDOMDocument d = load("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" 'x.dtd'>\n<html/>");
    TElXMLDOMDocumentType t = d.getDocumentType();
    assertEquals("-//W3C//DTD XHTML 1.0 Strict//EN", t.getPublicID());
    assertEquals("x.dtd", t.getSystemID());
    assertEquals("", t.getInternalSubset());
    // The single-quoted system ID is rewritten in double quotes, and the newline before the root
    // is kept.
    assertEquals("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"x.dtd\">\n<html/>", save(d, 0, "utf-8"));
    // Method 7 leaves the doctype out.
    assertEquals("<html></html>", save(d, 7, "utf-8"));
    d = load("<!DOCTYPE note SYSTEM 'a\"b.dtd'><note/>");
    assertEquals("", d.getDocumentType().getPublicID());
    // A system ID containing a double quote keeps its single quotes.
    assertEquals("<!DOCTYPE note SYSTEM 'a\"b.dtd'><note/>", save(d, 0, "utf-8"));
    d = load("<!DOCTYPE note><note/>");
    // Absent parts read back as empty strings.
    assertEquals("note|||", d.getDocumentType().getName() + "|" + d.getDocumentType().getPublicID() + "|"
      + d.getDocumentType().getSystemID() + "|" + d.getDocumentType().getInternalSubset());
    assertEquals("<!DOCTYPE note><note/>", save(d, 0, "utf-8"));
  }

  @Test
  void internalSubsetGivesEntitiesAndAttributeDefaults()
  {
    TElXMLDOMDocument d = load("<!DOCTYPE note [\n <!ENTITY who 'W&#65;'>\n <!ENTITY greet \"Hi &who;\">\n <!ENTITY % pe \"x\">"
      + "<!ENTITY ext SYSTEM \"e.txt\">\n <!-- ] > -->\n <!ELEMENT note ANY>\n"
      + " <!ATTLIST note lang CDATA \"en\" id ID #IMPLIED n NMTOKENS '  a   b ' fx CDATA #FIXED \"f\" e (x|y) \"x\" r CDATA #REQUIRED>\n"
      + " <!ATTLIST note lang CDATA \"fr\" a CDATA \"&who;&lt;\">\n]><note lang=\"de\" t=\"&who;!\">&greet;|&who;</note>");
    // The character reference inside the entity value is already expanded.
    assertEquals("WA", d.lookupEntityByRef("who"));
    assertEquals("Hi WA", d.lookupEntityByRef("greet"));
    // A parameter entity, an external entity and an undeclared name each give an empty string.
    assertEquals("", d.lookupEntityByRef("pe") + d.lookupEntityByRef("ext") + d.lookupEntityByRef("none"));
    // The subset comment containing "] >" does not end the subset. `#IMPLIED` and `#REQUIRED` add
    // nothing, while the fixed, enumerated and second-list defaults are added. The NMTOKENS value
    // is collapsed to "a b", and `&lt;` in `a` becomes `<`, escaped again on output.
    assertEquals("<note a=\"WA&lt;\" e=\"x\" fx=\"f\" lang=\"de\" n=\"a b\" t=\"WA!\">Hi WA|WA</note>",
      d.getDocumentElement().getOuterXMLCanonical((short)1));
  }

  @Test
  void malformedDoctypeRaisesSyntaxError()
  {
    // The three cases are an unquoted system ID, an unclosed subset and a second doctype.
    assertThrows(EXMLDOMSyntax.class, () -> load("<!DOCTYPE n SYSTEM n.dtd><n/>"));
    assertThrows(EXMLDOMSyntax.class, () -> load("<!DOCTYPE n [<!ENTITY w \"x\"><n/>"));
    assertThrows(EXMLDOMSyntax.class, () -> load("<!DOCTYPE n><!DOCTYPE n><n/>"));
  }

  @Test
  void implementationFeaturesAndDocumentTypeWithSubset()
  {
    TElXMLDOMImplementation impl = new TElXMLDOMImplementation();
    // The feature name matches case-insensitively; version 3.0 and feature "Core" are refused.
    assertTrue(impl.hasFeature("xml", "2.0"));
    assertFalse(impl.hasFeature("XML", "3.0"));
    assertFalse(impl.hasFeature("Core", "2.0"));
    TElXMLDOMDocumentType t = impl.createDocumentType("doc", "", "s.dtd", "<!ATTLIST doc v CDATA \"1\">");
    TElXMLDOMDocument d = impl.createDocument("urn:d", "doc", t);
    d.setWriteBOM(false);
    assertSame(t, d.getDocumentType());
    assertSame(impl, d.getImpl());
    // An empty public ID gives the SYSTEM form, and the namespace URI becomes the root's default
    // declaration.
    assertTrue(save(d, 0, "utf-8").endsWith("<!DOCTYPE doc SYSTEM \"s.dtd\" [<!ATTLIST doc v CDATA \"1\">]><doc xmlns=\"urn:d\"/>"));
    // The subset passed to `createDocumentType` supplies the `v` default.
    assertEquals("<doc xmlns=\"urn:d\" v=\"1\"></doc>", d.getDocumentElement().getOuterXMLCanonical((short)1));
    assertNull(impl.createDocument("", "doc", null).getDocumentType());
    // An empty qualified name is rejected.
    assertThrows(EXMLDOMSyntax.class, () -> impl.createDocument("", "", null));
  }
}
