/*
 * A java.util.ArrayList of Object whose extra methods only rename inherited ones, so every bounds
 * check and growth rule comes from the standard list.
 */
package ObnoRix.Base;

import java.util.Collection;

/** List of objects with the Pascal TList names for its indexed access. */
public class ArrayList extends java.util.ArrayList<Object>
{
    public ArrayList()
    {
        super();
    }

    public ArrayList(int capacity)
    {
        super(capacity);
    }

    public ArrayList(Collection<?> collection)
    {
        super(collection);
    }

    public int getCount()
    {
        return size();
    }

    public Object getItem(int index)
    {
        return get(index);
    }

    public void setItem(int index, Object item)
    {
        set(index, item);
    }

    public void insert(int index, Object item)
    {
        add(index, item);
    }

    public void removeAt(int index)
    {
        // An int argument selects remove(int) by index, not remove(Object), so an index out of
        // range throws IndexOutOfBoundsException.
        remove(index);
    }
}
