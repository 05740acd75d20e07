/*
 * Collects bytes in a growing array until flush writes them out and resets the count.
 */
package ObnoRix.Base;

/** Growable byte buffer for charset output. */
public class TPlConvBuffer implements IPlConvBuffer
{
    private byte[] fData = new byte[0];

    private int fCount;

    public TPlConvBuffer()
    {
    }

    public void clear(boolean releaseMemory)
    {
        fCount = 0;
        if (releaseMemory)
            fData = new byte[0];
    }

    public void flush(TElStream stream)
    {
        if (stream != null && fCount > 0)
            stream.write(fData, 0, fCount);
        fCount = 0;
    }

    public void put(byte[] data, int offset, int count)
    {
        if (count <= 0)
            return;
        if (fCount + count > fData.length)
            fData = java.util.Arrays.copyOf(fData, Math.max(fCount + count, Math.max(fData.length * 2, 64)));
        System.arraycopy(data, offset, fData, fCount, count);
        fCount += count;
    }
}
