/*
 * Loads JNLP XML into TElJNLPFile, edits the codebase, href, security and applet parameters
 * through its accessors, saves the result as UTF-8 bytes and reloads them to confirm the edits
 * persisted. It also checks that repeated security settings leave one element, that a parameter
 * name differing only in case updates the existing entry, and that a document without a jnlp root
 * makes every accessor throw EElJNLPError with one code.
 */
package ObnoRix.XML;

import static ObnoRix.XML.XmlTestSupport.bytes;
import static ObnoRix.XML.XmlTestSupport.stream;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;

import ObnoRix.Base.TElStream;
import org.junit.jupiter.api.Test;

class JNLPFileTest
{
	private static final String SRC = "<?xml version=\"1.0\" encoding=\"utf-8\"?><jnlp spec=\"1.0+\" "
		+ "codebase=\"http://example.test/app\" href=\"app.jnlp\"><information><title>App \u00e9</title></information>"
		+ "<applet-desc main-class=\"M\" name=\"A\" width=\"1\" height=\"1\"><param name=\"mode\" value=\"a\"/>"
		+ "</applet-desc></jnlp>";

	private static TElJNLPFile load(byte[] b)
	{
		TElJNLPFile f = new TElJNLPFile();
		f.loadFromStream(stream(b));
		return f;
	}

	private static TElJNLPFile load(String xml)
	{
		return load(xml.getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] saveBytes(TElJNLPFile f)
	{
		TElStream s = new TElStream();
		f.saveToStream(s);
		return bytes(s);
	}

	private static String save(TElJNLPFile f)
	{
		return new String(saveBytes(f), StandardCharsets.UTF_8);
	}

	private static int count(String s, String part)
	{
		// Quoting makes the part literal, and the limit -1 keeps trailing empty pieces, so pieces
		// minus one is the number of occurrences.
		return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void editsCodebaseHrefSecurityAndParamsAndSavesThemForReload()
	{
		TElJNLPFile f = load(SRC);
		assertEquals("http://example.test/app", f.getJnlpCodebase());
		assertEquals("app.jnlp", f.getJnlpHref());
		f.setJnlpCodebase("http://example.test/v2");
		f.setJnlpHref("v2.jnlp");
		f.setSecurity(TSBJNLPSecurityValue.jsvAllPermissions);
		// Setting the same value twice must leave exactly one security element.
		f.setSecurity(TSBJNLPSecurityValue.jsvAllPermissions);
		// "MODE" updates the existing "mode" parameter, which keeps its lower-case name, while
		// "debug" is added as a new one.
		f.setAppletDescParameter("MODE", "b");
		f.setAppletDescParameter("debug", "on");
		byte[] bytes = saveBytes(f);
		String out = new String(bytes, StandardCharsets.UTF_8);
		assertEquals(1, count(out, "<security><all-permissions/></security>"), out);
		// The non-ASCII title survives the UTF-8 save.
		assertTrue(out.contains("<title>App \u00e9</title>"), out);

		TElJNLPFile g = load(bytes);
		assertEquals("http://example.test/v2", g.getJnlpCodebase());
		assertEquals("v2.jnlp", g.getJnlpHref());
		String again = save(g);
		assertEquals(1, count(again, "<all-permissions/>"), again);
		assertTrue(again.contains("<param name=\"mode\" value=\"b\"/>"), again);
		assertTrue(again.contains("<param name=\"debug\" value=\"on\"/>"), again);
		assertEquals(0, count(again, "value=\"a\""), again);

		// jsvNone removes the security element entirely.
		g.setSecurity(TSBJNLPSecurityValue.jsvNone);
		assertFalse(save(g).contains("security"));
	}

	@Test
	void setterCreatesMissingAttributeAndSecurityOffWithoutSecurityIsNoop()
	{
		TElJNLPFile f = load("<jnlp spec=\"1.0+\"><applet-desc/></jnlp>");
		// A missing href reads as empty, and the setter adds the attribute.
		assertEquals("", f.getJnlpHref());
		f.setJnlpHref("new.jnlp");
		f.setSecurity(TSBJNLPSecurityValue.jsvNone);
		String out = save(f);
		assertTrue(out.contains("href=\"new.jnlp\""), out);
		assertFalse(out.contains("security"), out);
		assertEquals("new.jnlp", load(out).getJnlpHref());
	}

	@Test
	void documentWithoutJnlpRaisesNodeNotFoundFromEveryAccessor()
	{
		TElJNLPFile f = load("<other/>");
		Runnable[] calls = {
			f::getJnlpCodebase, f::getJnlpHref,
			() -> f.setJnlpCodebase("x"), () -> f.setJnlpHref("x"),
			() -> f.setSecurity(TSBJNLPSecurityValue.jsvAllPermissions),
			() -> f.setAppletDescParameter("a", "b") };
		// Every accessor, getters included, raises the same error code.
		for (Runnable c : calls)
			assertEquals(225281, assertThrows(EElJNLPError.class, c::run).getErrorCode());
	}
}
