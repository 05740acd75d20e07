/*
 * Checks canonical serialization of single elements and whole documents against exact expected
 * strings. `load` parses the XML and turns off the BOM. `save` writes the document through a
 * stream with a method code and charset, then decodes the bytes as UTF-8. `el` walks child indexes
 * from the document element, and `c14n` combines `load` and `el` with either overload of
 * `getOuterXMLCanonical`. In the shown asserts, methods 1 and 3 drop comments while 2 and 4 keep
 * them, method 3 also takes a prefix list, and 6 and 7 save the whole document, with 7 keeping
 * comments.
 */
package ObnoRix.XML;

import static ObnoRix.XML.XmlTestSupport.bytes;
import static org.junit.jupiter.api.Assertions.*;

import ObnoRix.Base.TElStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class CanonicalTest
{
  static TElXMLDOMDocument load(String xml)
  {
    TElXMLDOMDocument d = XmlTestSupport.load(xml);
    // Without a BOM the saved bytes begin directly with markup, so whole-string comparisons can
    // match.
    d.setWriteBOM(false);
    return d;
  }

  static String save(TElXMLDOMDocument d, int method, String charset)
  {
    TElStream st = new TElStream();
    d.saveToStream(st, (short)method, charset);
    // The bytes are decoded as UTF-8 whatever charset was asked for; the shown expectations are
    // plain ASCII.
    return new String(bytes(st), StandardCharsets.UTF_8);
  }

  /** Element reached from the document element by child indexes. */
  static TElXMLDOMElement el(TElXMLDOMDocument d, int... path)
  {
    TElXMLDOMElement e = d.getDocumentElement();
    // Indexes count every child node, comments included: in the first test `el(d, 1)` skips the
    // comment at index 0 to reach `a:e`. An index that lands on a non-element fails the cast.
    for (int i : path)
      e = (TElXMLDOMElement)e.getChildNodes().getItem(i);
    return e;
  }

  static String c14n(String xml, int method, String prefixList, int... path)
  {
    TElXMLDOMElement e = el(load(xml), path);
    // A null list selects the one-argument overload.
    return prefixList == null ? e.getOuterXMLCanonical((short)method) : e.getOuterXMLCanonical((short)method, prefixList);
  }

  @Test
  void canonicalFormsOfElementAndDocument()
  {
    String xml = "<r xmlns=\"urn:r\" xmlns:a=\"urn:a\" xmlns:u=\"urn:unused\"><!-- c --><a:e z=\"1\" a:y=\"2\" b = '3'><x/></a:e></r>";
    TElXMLDOMDocument d = load(xml);
    TElXMLDOMElement e = el(d, 1);
    // An element on its own carries every in-scope ancestor declaration, the unused `u` among
    // them. Its attributes follow as unqualified `b` and `z`, then `a:y`.
    assertEquals("<a:e xmlns=\"urn:r\" xmlns:a=\"urn:a\" xmlns:u=\"urn:unused\" b=\"3\" z=\"1\" a:y=\"2\"><x></x></a:e>", e.getOuterXMLCanonical((short)1));
    String body = "<a:e b=\"3\" z=\"1\" a:y=\"2\"><x></x></a:e></r>";
    String root = "<r xmlns=\"urn:r\" xmlns:a=\"urn:a\" xmlns:u=\"urn:unused\">";
    assertEquals(root + "<!-- c -->" + body, d.getDocumentElement().getOuterXMLCanonical((short)2));
    assertEquals(root + body, d.getDocumentElement().getOuterXMLCanonical((short)1));
    // Method 3 declares only the prefix the element uses and moves the default namespace onto `x`,
    // where it is first used.
    assertEquals("<a:e xmlns:a=\"urn:a\" b=\"3\" z=\"1\" a:y=\"2\"><x xmlns=\"urn:r\"></x></a:e>", e.getOuterXMLCanonical((short)3));
    // A listed prefix is declared at the top even though nothing uses it.
    assertEquals("<a:e xmlns:a=\"urn:a\" xmlns:u=\"urn:unused\" b=\"3\" z=\"1\" a:y=\"2\"><x xmlns=\"urn:r\"></x></a:e>", e.getOuterXMLCanonical((short)3, "u"));
    assertEquals(root + body, save(load(xml), 6, "utf-8"));
    EElXMLEncodingError err = assertThrows(EElXMLEncodingError.class, () -> save(load(xml), 6, "iso-8859-1"));
    assertEquals(725055, err.getErrorCode());
  }

  @Test
  void attributesSortDeclarationsFirstThenByNamespaceUriThenLocalName()
  {
    // Declarations come first, default before prefixed. Attributes follow, unqualified first, then
    // ordered by namespace URI rather than prefix, so `b:y` (urn:b) precedes `a:x` (urn:z).
    assertEquals("<e xmlns=\"urn:d\" xmlns:a=\"urn:z\" xmlns:b=\"urn:b\" c=\"3\" xml:lang=\"en\" b:y=\"2\" a:x=\"1\"></e>",
      c14n("<e xmlns:b=\"urn:b\" xmlns:a=\"urn:z\" a:x=\"1\" b:y=\"2\" c=\"3\" xmlns=\"urn:d\" xml:lang=\"en\"/>", 1, null));
    // All three share the local name `k`, so the URI decides: `b:k` (urn:a) comes before `a:k`
    // (urn:b).
    assertEquals("<e xmlns:a=\"urn:b\" xmlns:b=\"urn:a\" k=\"0\" b:k=\"2\" a:k=\"1\"></e>",
      c14n("<e xmlns:a=\"urn:b\" xmlns:b=\"urn:a\" a:k=\"1\" b:k=\"2\" k=\"0\"/>", 1, null));
  }

  @Test
  void inScopeDeclarationsAndXmlAttributesAreInheritedAndRedundantOnesDropped()
  {
    // The redeclarations on `a:e` match what `r` already binds, so they are dropped. `g` keeps
    // `xmlns=""` because it undoes an inherited default.
    assertEquals("<r xmlns=\"urn:r\" xmlns:a=\"urn:a\"><a:e><f xmlns=\"urn:f\"></f><g xmlns=\"\"></g></a:e></r>",
      c14n("<r xmlns=\"urn:r\" xmlns:a=\"urn:a\"><a:e xmlns:a=\"urn:a\" xmlns=\"urn:r\"><f xmlns=\"urn:f\"/><g xmlns=\"\"/></a:e></r>", 1, null));
    // `xmlns=""` is dropped here because no default namespace is in scope to undo.
    assertEquals("<r><e></e></r>", c14n("<r><e xmlns=\"\"/></r>", 1, null));
    // Path 0,0 reaches `e`, which inherits the nearest `a` binding and `xml:lang` from `q`, and
    // `xml:space` from `r`.
    assertEquals("<e xmlns:a=\"urn:a2\" xml:lang=\"de\" xml:space=\"preserve\"></e>",
      c14n("<r xmlns:a=\"urn:a\" xml:lang=\"en\" xml:space=\"preserve\"><q xmlns:a=\"urn:a2\" xml:lang=\"de\"><e/></q></r>", 1, null, 0, 0));
    // a whole-document save walks the ancestors of each declaration up to the document node
    assertEquals("<p:r xmlns:p=\"urn:p\"><e><f xmlns:q=\"urn:q\"></f><p:g></p:g></e></p:r>",
      save(load("<p:r xmlns:p=\"urn:p\"><e><f xmlns:q=\"urn:q\"/><p:g xmlns:p=\"urn:p\"/></e></p:r>"), 1, "utf-8"));
  }

  @Test
  void exclusiveDeclaresVisiblyUsedPrefixesWhereUsedAndListedOnesAtTheTop()
  {
    String xml = "<r xmlns=\"urn:r\" xmlns:a=\"urn:a\" xmlns:b=\"urn:b\"><a:e><f a:k=\"1\"/><g a:k=\"2\"/></a:e></r>";
    // With no list, the default namespace is emitted separately on each sibling that uses it.
    assertEquals("<a:e xmlns:a=\"urn:a\"><f xmlns=\"urn:r\" a:k=\"1\"></f><g xmlns=\"urn:r\" a:k=\"2\"></g></a:e>", c14n(xml, 3, null, 0));
    assertEquals("<a:e xmlns=\"urn:r\" xmlns:a=\"urn:a\"><f a:k=\"1\"></f><g a:k=\"2\"></g></a:e>", c14n(xml, 3, "#default", 0));
    // Tokens may be separated by runs of spaces; the repeated `b` appears once and the unbound
    // `zz` yields nothing.
    assertEquals("<a:e xmlns=\"urn:r\" xmlns:a=\"urn:a\" xmlns:b=\"urn:b\"><f a:k=\"1\"></f><g a:k=\"2\"></g></a:e>",
      c14n(xml, 3, " b  #default b zz ", 0));
    assertEquals("<e><a:f xmlns:a=\"urn:a2\"></a:f></e>", c14n("<r xmlns:a=\"urn:a\"><e xmlns:a=\"urn:a2\"><a:f/></e></r>", 3, null, 0));
    // Rendered from `r`, `e` keeps `xmlns=""` since `r` emits a default. Rendered from `e` alone
    // in the next assert, no default is output, so it is dropped.
    assertEquals("<r xmlns=\"urn:r\"><e xmlns=\"\"><f></f></e></r>", c14n("<r xmlns=\"urn:r\"><e xmlns=\"\"><f/></e></r>", 3, null));
    assertEquals("<e><f></f></e>", c14n("<r xmlns=\"urn:r\"><e xmlns=\"\"><f/></e></r>", 3, null, 0));
  }

  @Test
  void commentsAreKeptOnlyByTheWithCommentsMethods()
  {
    String xml = "<r xmlns:a=\"urn:a\"><a:e><!--k--></a:e></r>";
    assertEquals("<a:e xmlns:a=\"urn:a\"></a:e>", c14n(xml, 1, null, 0));
    assertEquals("<a:e xmlns:a=\"urn:a\"><!--k--></a:e>", c14n(xml, 2, null, 0));
    assertEquals("<a:e xmlns:a=\"urn:a\"></a:e>", c14n(xml, 3, null, 0));
    assertEquals("<a:e xmlns:a=\"urn:a\"><!--k--></a:e>", c14n(xml, 4, null, 0));
    String doc = "<?pi x?><!--a--><r><!--in--></r><!--b-->";
    // Method 6 drops comments inside and outside the root but keeps the processing instruction;
    // top-level nodes are joined by a newline.
    assertEquals("<?pi x?>\n<r></r>", save(load(doc), 6, "utf-8"));
    assertEquals("<?pi x?>\n<!--a-->\n<r><!--in--></r>\n<!--b-->", save(load(doc), 7, "utf-8"));
  }

  @Test
  void textAndAttributeCharactersAreEscaped()
  {
    // In attributes, tab, LF and CR become character references and `"`, `<` and `&` are escaped,
    // while `>` and `'` stay raw. In text, `&`, `<`, `>` and CR are escaped and quotes stay raw.
    // CDATA content is escaped like text.
    assertEquals("<e a=\"&quot;&#x9;&#xA;&#xD;&lt;&amp;>'\">&amp;&lt;&gt;&#xD;\"'&lt;&amp;&gt;</e>",
      c14n("<e a=\"&quot;&#9;&#10;&#13;&lt;&amp;>'\">&amp;&lt;&gt;&#13;\"'<![CDATA[<&>]]></e>", 1, null));
    // CRLF is normalized to LF when parsing, so no `&#xD;` appears.
    assertEquals("<e b=\"&quot;\">l1\nl2</e>", c14n("<e b='\"'>l1\r\nl2</e>", 1, null));
    // Special characters written as numeric references are re-escaped exactly like named ones.
    assertEquals("<e a=\"&amp;&lt;>&quot;\">&amp;&lt;&gt;\"</e>", c14n("<e a=\"&#38;&#60;&#62;&#34;\">&#38;&#60;&#62;&#34;</e>", 1, null));
  }

  @Test
  void dtdDefaultAttributesMatchTheQualifiedElementName()
  {
    String xml = "<!DOCTYPE p:n [<!ATTLIST p:n lang CDATA \"en\"><!ATTLIST n k CDATA \"v\" xml:lang CDATA \"fr\">]>"
      + "<p:n xmlns:p=\"urn:p\"><n/><p:n lang=\"de\"/></p:n>";
    // Defaults are matched on the qualified name. `p:n`'s `lang` applies to the root and the `n`
    // defaults to the unprefixed child, while the inner `p:n` keeps its explicit `lang="de"`.
    assertEquals("<p:n xmlns:p=\"urn:p\" lang=\"en\"><n k=\"v\" xml:lang=\"fr\"></n><p:n lang=\"de\"></p:n></p:n>", c14n(xml, 1, null));
    assertEquals("<p:n xmlns:p=\"urn:p\" lang=\"de\"></p:n>", c14n(xml, 1, null, 1));
  }
}
