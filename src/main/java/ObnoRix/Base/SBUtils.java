package ObnoRix.Base;

import java.util.concurrent.locks.ReentrantLock;

import org.freepascal.rtl.TObject;

/**
 * General helpers. Arguments passed as one-slot arrays stand for Pascal var parameters: the
 * helper changes slot 0 and the caller reads it back.
 */
public final class SBUtils
{
    private static final ReentrantLock GlobalLock = new ReentrantLock();

    private SBUtils()
    {
    }

    /** Frees the object in slot 0 (when it is a TObject) and sets the slot to null. */
    public static void freeAndNil(Object[] obj)
    {
        Object o = obj[0];
        // The slot is cleared before Free runs, so it is null even when Free throws.
        obj[0] = null;
        if (o instanceof TObject)
            ((TObject) o).Free();
    }

    /** Sets the string in slot 0 to the empty string. */
    public static void releaseString(String[] s)
    {
        // The slot gets the empty string, not null.
        s[0] = "";
    }

    /** Drops the array in slot 0; the slot becomes null (a nil dynamic array). */
    public static void releaseArray(byte[][] arr)
    {
        arr[0] = null;
    }

    public static void releaseArray(char[][] arr)
    {
        arr[0] = null;
    }

    public static void releaseArray(String[][] arr)
    {
        arr[0] = null;
    }

    // sbMove works like Pascal Move: offsets and count are in bytes. For char[] and long[] they
    // are divided by the element size (2 and 8). Overlapping ranges are copied correctly.

    public static void sbMove(byte[] source, int sourceOffset, byte[] dest, int destOffset, int count)
    {
        if (count > 0)
            System.arraycopy(source, sourceOffset, dest, destOffset, count);
    }

    public static void sbMove(char[] source, int sourceOffset, char[] dest, int destOffset, int count)
    {
        if (count > 0)
            System.arraycopy(source, sourceOffset / 2, dest, destOffset / 2, count / 2);
    }

    public static void sbMove(long[] source, int sourceOffset, long[] dest, int destOffset, int count)
    {
        if (count > 0)
            System.arraycopy(source, sourceOffset / 8, dest, destOffset / 8, count / 8);
    }

    /**
     * Uppercase hexadecimal form of value, zero padded to at least digits characters. A char
     * argument widens to int. Negative values give their 32-bit two's complement.
     */
    public static String intToHex(int value, int digits)
    {
        String s = Integer.toHexString(value).toUpperCase();
        StringBuilder sb = new StringBuilder();
        // This only pads and never cuts: intToHex(255, 4) gives "00FF", and intToHex(-1, 2) gives
        // "FFFFFFFF".
        for (int i = s.length(); i < digits; i++)
            sb.append('0');
        return sb.append(s).toString();
    }

    /** Takes the process-wide lock. It is re-entrant; each call needs a releaseGlobalLock. */
    public static void acquireGlobalLock()
    {
        GlobalLock.lock();
    }

    public static void releaseGlobalLock()
    {
        // Throws IllegalMonitorStateException when the calling thread does not hold the lock.
        GlobalLock.unlock();
    }

    /**
     * Tells a catch block whether to rethrow the exception it caught. Exceptions are never
     * swallowed, so this always returns true.
     */
    public static boolean defaultExceptionHandler(Exception e)
    {
        return true;
    }
}
