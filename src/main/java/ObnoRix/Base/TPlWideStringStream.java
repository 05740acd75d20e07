package ObnoRix.Base;

/** String stream whose content is UTF-16 text. */
public class TPlWideStringStream extends TPlCustomStringStream
{
    /**
     * Adds no state of its own, so every behaviour comes from TPlCustomStringStream.
     */
    public TPlWideStringStream()
    {
        super();
    }
}
