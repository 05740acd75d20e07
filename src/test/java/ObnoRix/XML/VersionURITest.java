/*
 * Checks which URIs a versioned namespace accepts: its default, its latest and each listed older
 * version, with a trailing '#' also accepted on the listed version. A second constructor derives
 * an anchored URI from a base, putting the anchor in place of the base's trailing '#' or appending
 * it when there is none, and matches only the anchor together with one of the base's versions.
 */
package ObnoRix.XML;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VersionURITest
{
	private static TElVersionURI root()
	{
		return new TElVersionURI("http://example.test/ns#", "http://example.test/ns-v3",
			new String[]{"http://example.test/ns-v2"});
	}

	@Test
	void rootAcceptsDefaultLatestAndKnownVersionsAndRefusesOthers()
	{
		TElVersionURI r = root();
		assertTrue(r.isEqual("http://example.test/ns#"));
		assertTrue(r.isEqual("http://example.test/ns-v3"));
		assertTrue(r.isEqual("http://example.test/ns-v2"));
		assertTrue(r.isEqual("http://example.test/ns-v2#"));
		assertFalse(r.isEqual("http://example.test/other"));
		assertFalse(r.isEqual(""));
		// Changing the default drops the old default from the accepted set.
		r.setDefaultVersion("http://example.test/ns-v1");
		assertTrue(r.isEqual("http://example.test/ns-v1"));
		assertFalse(r.isEqual("http://example.test/ns#"));
	}

	@Test
	void anchoredUriReplacesTrailingHashAndChecksAnchorThenBase()
	{
		TElVersionURI a = new TElVersionURI(root(), "#sig");
		assertEquals("http://example.test/ns#sig", a.getDefaultVersion());
		assertEquals("http://example.test/ns-v3#sig", a.getLatestVersion());
		assertTrue(a.isEqual("http://example.test/ns#sig"));
		assertTrue(a.isEqual("http://example.test/ns-v3#sig"));
		assertTrue(a.isEqual("http://example.test/ns-v2#sig"));
		assertFalse(a.isEqual("http://example.test/ns-v2#other"));
		assertFalse(a.isEqual("http://example.test/other#sig"));
		// A bare anchor matches nothing, because a base version has to come before it.
		assertFalse(a.isEqual("#sig"));
	}

	@Test
	void anchorIsAppendedWholeToBaseWithoutTrailingHash()
	{
		// The null list means no older versions are accepted besides default and latest.
		TElVersionURI b = new TElVersionURI("http://example.test/ns", "http://example.test/ns-v3", null);
		TElVersionURI a = new TElVersionURI(b, "#sig");
		assertEquals("http://example.test/ns#sig", a.getDefaultVersion());
		assertTrue(a.isEqual("http://example.test/ns#sig"));
	}
}
