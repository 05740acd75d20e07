package ObnoRix.Base;

/**
 * String helpers with Pascal conventions: positions are 1-based, 0 means "not found", and a null
 * string counts as the empty string.
 */
public final class SBStrUtils
{
    public static final String EmptyString = "";

    private SBStrUtils()
    {
    }

    private static String str(String s)
    {
        return s == null ? "" : s;
    }

    /** 1-based position of the first subStr in s, or 0 when absent or subStr is empty. */
    public static int stringIndexOf(String s, String subStr)
    {
        if (subStr == null || subStr.length() == 0)
            return 0;
        // indexOf gives -1 when absent, and the +1 turns that into 0 for "not found".
        return str(s).indexOf(subStr) + 1;
    }

    /** 1-based position of the first c in s, or 0 when absent. */
    public static int stringIndexOf(String s, char c)
    {
        return str(s).indexOf(c) + 1;
    }

    /**
     * Like Pascal Copy(s, start, length): a start below 1 counts as 1, and parts past the end are
     * left out.
     */
    public static String stringSubstring(String s, int start, int length)
    {
        s = str(s);
        if (start < 1)
            start = 1;
        if (length <= 0 || start > s.length())
            return "";
        // The long sum stops a length near Integer.MAX_VALUE from overflowing;
        // stringSubstring("hello", 2, 3) gives "ell".
        int end = (int) Math.min((long) start - 1 + length, s.length());
        return s.substring(start - 1, end);
    }

    /** The rest of s from the 1-based position start on. */
    public static String stringSubstring(String s, int start)
    {
        return stringSubstring(s, start, Integer.MAX_VALUE);
    }

    /** Removes leading and trailing characters up to and including the space, like Pascal Trim. */
    public static String stringTrim(String s)
    {
        return str(s).trim();
    }

    public static boolean stringIsEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    public static boolean stringEquals(String a, String b)
    {
        return str(a).equals(str(b));
    }

    public static boolean stringEquals(String a, String b, boolean ignoreCase)
    {
        return ignoreCase ? str(a).equalsIgnoreCase(str(b)) : str(a).equals(str(b));
    }

    /** Lowers the ASCII letters A-Z only, like Pascal LowerCase. */
    public static String lowerCase(String s)
    {
        s = str(s);
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++)
            if (c[i] >= 'A' && c[i] <= 'Z')
                c[i] = (char) (c[i] + 32);
        return new String(c);
    }

    public static String intToStr(long value)
    {
        return Long.toString(value);
    }

    /**
     * Reads an integer the way Pascal does: leading blanks, an optional sign, then decimal digits,
     * or hexadecimal digits after "$" or "0x" ("$41" and "0x41" give 65). Throws
     * NumberFormatException on anything else or outside the int range.
     */
    public static int strToInt(String s)
    {
        String t = str(s);
        int i = 0;
        // Every character up to and including the space counts as blank. Trailing blanks are not
        // skipped and make the string invalid.
        while (i < t.length() && t.charAt(i) <= ' ')
            i++;
        boolean negative = false;
        if (i < t.length() && (t.charAt(i) == '-' || t.charAt(i) == '+'))
        {
            negative = t.charAt(i) == '-';
            i++;
        }
        int radix = 10;
        if (i < t.length() && t.charAt(i) == '$')
        {
            radix = 16;
            i++;
        }
        else if (i + 1 < t.length() && t.charAt(i) == '0' && (t.charAt(i + 1) == 'x' || t.charAt(i + 1) == 'X'))
        {
            radix = 16;
            i += 2;
        }
        // An empty string, or a sign or prefix with no digits after it, such as "-" or "0x", is
        // invalid.
        if (i >= t.length())
            throw new NumberFormatException("\"" + t + "\" is not a valid integer value");
        // Hexadecimal digits may fill all 32 bits, as in Pascal: "$FFFFFFFF" is -1.
        long limit = radix == 16 && !negative ? 0xFFFFFFFFL : (negative ? 0x80000000L : 0x7FFFFFFFL);
        long value = 0;
        for (; i < t.length(); i++)
        {
            int d = hexDigit(t.charAt(i));
            if (d < 0 || d >= radix)
                throw new NumberFormatException("\"" + t + "\" is not a valid integer value");
            value = value * radix + d;
            // The check runs after each digit, so the long never exceeds 16 times the limit plus
            // 15 and cannot overflow.
            if (value > limit)
                throw new NumberFormatException("\"" + t + "\" is out of the integer range");
        }
        // The int cast wraps: "$FFFFFFFF" is 4294967295 before it and -1 after it.
        return (int) (negative ? -value : value);
    }

    private static int hexDigit(char c)
    {
        if (c >= '0' && c <= '9')
            return c - '0';
        if (c >= 'a' && c <= 'f')
            return c - 'a' + 10;
        if (c >= 'A' && c <= 'F')
            return c - 'A' + 10;
        return -1;
    }

    /** strToInt, or def when s is not a valid integer. */
    public static int strToIntDef(String s, int def)
    {
        try
        {
            return strToInt(s);
        }
        catch (NumberFormatException e)
        {
            return def;
        }
    }
}
