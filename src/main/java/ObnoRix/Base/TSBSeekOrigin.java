package ObnoRix.Base;

/** Where a stream seek offset counts from. */
public enum TSBSeekOrigin
{
    soFromBeginning,
    soFromCurrent,
    soFromEnd;

    /** The Pascal ordinal: 0, 1 or 2. */
    public int fpcOrdinal()
    {
        // The declaration order sets this value, so reordering the constants changes what callers
        // receive.
        return ordinal();
    }
}
