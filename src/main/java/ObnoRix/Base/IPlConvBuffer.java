package ObnoRix.Base;

/** Collects the bytes a charset produces until they are flushed to a stream. */
public interface IPlConvBuffer
{
    /** Drops the collected bytes; releaseMemory also frees the storage. */
    void clear(boolean releaseMemory);

    /** Writes the collected bytes to stream (when not null) and empties the buffer. */
    void flush(TElStream stream);

    /** Appends count bytes of data from offset. */
    void put(byte[] data, int offset, int count);
}
