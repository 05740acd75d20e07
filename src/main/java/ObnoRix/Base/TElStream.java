package ObnoRix.Base;

import org.freepascal.rtl.TObject;

/**
 * Byte stream. This class itself keeps its bytes in memory, so a document can be saved into a
 * new TElStream and read back after setPosition(0). Subclasses over other storage override read,
 * write and seek (and setLength); position and length are worked out through seek.
 */
public class TElStream extends TObject
{
    private byte[] fData = new byte[0];

    private int fSize;

    private long fPosition;

    public TElStream()
    {
        super();
    }

    /** Reads up to count bytes into buffer at offset; returns the number read, 0 at the end. */
    public int read(byte[] buffer, int offset, int count)
    {
        // seek does not clamp, so the position may be negative or past the end; both cases read
        // nothing.
        if (count <= 0 || fPosition < 0 || fPosition >= fSize)
            return 0;
        int n = (int) Math.min(count, fSize - fPosition);
        System.arraycopy(fData, (int) fPosition, buffer, offset, n);
        fPosition += n;
        return n;
    }

    /** Writes count bytes from buffer at offset, growing the stream as needed. */
    public void write(byte[] buffer, int offset, int count)
    {
        // A negative position makes the write a no-op.
        if (count <= 0 || fPosition < 0)
            return;
        long end = fPosition + count;
        // Keeps the int casts below valid, using the same bound as grow's cap and setLength.
        if (end > Integer.MAX_VALUE - 8)
            throw new IllegalStateException("TElStream: memory stream too large");
        if (end > fData.length)
            grow((int) end);
        // Bytes of fData past fSize are always zero, so a write past the end leaves a zero-filled
        // gap.
        System.arraycopy(buffer, offset, fData, (int) fPosition, count);
        fPosition = end;
        if (end > fSize)
            fSize = (int) end;
    }

    /** Moves the position and returns it. */
    public long seek(long offset, TSBSeekOrigin origin)
    {
        switch (origin)
        {
            case soFromBeginning:
                fPosition = offset;
                break;
            case soFromCurrent:
                fPosition += offset;
                break;
            default:
                fPosition = fSize + offset;
                break;
        }
        return fPosition;
    }

    public long getPosition()
    {
        return seek(0, TSBSeekOrigin.soFromCurrent);
    }

    public void setPosition(long value)
    {
        seek(value, TSBSeekOrigin.soFromBeginning);
    }

    /** The length, found by seeking to the end and back. */
    public long getLength()
    {
        long pos = seek(0, TSBSeekOrigin.soFromCurrent);
        // For this class the result equals fSize.
        long result = seek(0, TSBSeekOrigin.soFromEnd);
        seek(pos, TSBSeekOrigin.soFromBeginning);
        return result;
    }

    /** Cuts or extends (with zero bytes) the stream; the position stays within it. */
    public void setLength(long value)
    {
        if (value < 0 || value > Integer.MAX_VALUE - 8)
            throw new IllegalArgumentException("TElStream: invalid length " + value);
        int n = (int) value;
        if (n > fData.length)
            grow(n);
        else if (n < fSize)
            java.util.Arrays.fill(fData, n, fSize, (byte) 0);
        fSize = n;
        if (fPosition > n)
            fPosition = n;
    }

    public void setSize(long value)
    {
        setLength(value);
    }

    public void Destroy()
    {
        fData = new byte[0];
        fSize = 0;
        fPosition = 0;
        super.Destroy();
    }

    private void grow(int minCapacity)
    {
        // Capacity doubles, with a minimum of 256: 0 grows to 256, and 256 needing 300 grows to
        // 512. A larger need is taken as it is.
        long capacity = Math.max((long) fData.length * 2, 256);
        capacity = Math.min(Math.max(capacity, minCapacity), Integer.MAX_VALUE - 8);
        fData = java.util.Arrays.copyOf(fData, (int) capacity);
    }
}
