package ObnoRix.Base;

import org.freepascal.rtl.TObject;

/** Characters of a string, read one by one from the start. */
public class TPlCustomStringStream extends TObject
{
    private String fData = "";

    private int fPosition;

    public TPlCustomStringStream()
    {
        super();
    }

    /** Replaces the content with s (null counts as empty) and goes back to its start. */
    public void setData(String s)
    {
        fData = s == null ? "" : s;
        fPosition = 0;
    }

    public void clear()
    {
        setData("");
    }

    /** The next character, or -1 at the end. */
    int readChar()
    {
        if (fPosition >= fData.length())
            return -1;
        // Returns UTF-16 units, so a character outside the BMP takes two calls; -1 can never be a
        // char value.
        return fData.charAt(fPosition++);
    }
}
