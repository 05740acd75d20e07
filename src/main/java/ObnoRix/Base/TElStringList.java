package ObnoRix.Base;

import org.freepascal.rtl.TObject;

/** Indexed list of strings. A null string is kept as the empty string. */
public class TElStringList extends TObject
{
    private final java.util.ArrayList<String> fItems = new java.util.ArrayList<String>();

    public TElStringList()
    {
        super();
    }

    /** Appends s and returns its index. */
    public int add(String s)
    {
        // Storing "" for null means getString never returns null.
        fItems.add(s == null ? "" : s);
        return fItems.size() - 1;
    }

    public void clear()
    {
        fItems.clear();
    }

    public int getCount()
    {
        return fItems.size();
    }

    public String getString(int index)
    {
        // Throws IndexOutOfBoundsException for an index outside 0 to getCount - 1.
        return fItems.get(index);
    }

    public void setString(int index, String s)
    {
        fItems.set(index, s == null ? "" : s);
    }

    /** Index of the first string equal to s (case-sensitive), or -1. */
    public int indexOf(String s)
    {
        // A null argument searches for "", which matches empty strings and strings added as null.
        return fItems.indexOf(s == null ? "" : s);
    }

    public void removeAt(int index)
    {
        fItems.remove(index);
    }
}
