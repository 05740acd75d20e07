package ObnoRix.Base;

import java.nio.charset.Charset;

/** Finds charsets by name. */
public final class SBChSConv
{
    private SBChSConv()
    {
    }

    /**
     * A new charset for name (case-insensitive), or null when the name is unknown. UTF-16 names
     * without "be" mean little-endian; other names go to java.nio.charset
     * (UTF-7 through the jutf7 charset provider).
     */
    public static IPlCharset createCharset(String name)
    {
        // Trimming and ASCII lowering let " UTF16BE " match the cases below; a null name becomes
        // empty.
        String n = SBStrUtils.lowerCase(SBStrUtils.stringTrim(name));
        switch (n)
        {
            case "utf-16":
            case "utf-16le":
            case "utf16":
            case "utf16le":
                return new TPlUTF16(false);
            case "utf-16be":
            case "utf16be":
                return new TPlUTF16(true);
            default:
                break;
        }
        try
        {
            Charset cs = Charset.forName(n);
            // A decode-only charset gives null, because every charset here must also encode.
            return cs.canEncode() ? new TPlJavaCharset(cs) : null;
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }

    /** Name of the Java platform's default charset. */
    public static String getSystemDefaultCharsetName()
    {
        return Charset.defaultCharset().name();
    }
}
