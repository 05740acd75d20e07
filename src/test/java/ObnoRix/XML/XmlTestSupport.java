package ObnoRix.XML;

import ObnoRix.Base.TElStream;
import java.nio.charset.StandardCharsets;

/** In-memory streams and documents shared by the tests of this package. */
final class XmlTestSupport
{
    private XmlTestSupport()
    {
    }

    /** A stream holding the given parts one after another, positioned at its start. */
    static TElStream stream(byte[]... parts)
    {
        TElStream s = new TElStream();
        for (byte[] p : parts)
            s.write(p, 0, p.length);
        // Rewinds so readers start at byte 0 instead of at the end of what was written.
        s.setPosition(0);
        return s;
    }

    /** A stream holding the UTF-8 bytes of the text, positioned at its start. */
    static TElStream stream(String utf8)
    {
        return stream(utf8.getBytes(StandardCharsets.UTF_8));
    }

    /** Loads the UTF-8 bytes of xml into doc and returns doc. */
    static TElXMLDOMDocument load(TElXMLDOMDocument doc, String xml)
    {
        doc.loadFromStream(stream(xml));
        return doc;
    }

    static TElXMLDOMDocument load(String xml)
    {
        return load(new TElXMLDOMDocument(), xml);
    }

    /** All bytes of the stream, read from its start. */
    static byte[] bytes(TElStream s)
    {
        byte[] b = new byte[(int) s.getLength()];
        // Rewinds first, so the bytes are read from the start whatever the current position is;
        // the stream is left after the last byte read.
        s.setPosition(0);
        s.read(b, 0, b.length);
        return b;
    }
}
