package ObnoRix.Base;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;

/**
 * Stream over a file. Mode "r" opens an existing file for reading; "rw" opens it for reading
 * and writing, creating it when absent and keeping its content (setSize(0) empties it).
 * I/O failures are thrown as UncheckedIOException.
 */
public class TElFileStream extends TElStream
{
    private RandomAccessFile fFile;

    /** The flag is accepted for the callers' form and has no effect. */
    public TElFileStream(String fileName, String mode, boolean flag)
    {
        super();
        try
        {
            // A missing file in mode "r", or any file that cannot be opened, fails here with the
            // IOException wrapped.
            fFile = new RandomAccessFile(fileName, mode);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public int read(byte[] buffer, int offset, int count)
    {
        int total = 0;
        try
        {
            // RandomAccessFile may return fewer bytes than asked for; the loop stops early only at
            // the end of the file.
            while (total < count)
            {
                int n = fFile.read(buffer, offset + total, count - total);
                if (n <= 0)
                    break;
                total += n;
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        return total;
    }

    public void write(byte[] buffer, int offset, int count)
    {
        if (count <= 0)
            return;
        try
        {
            fFile.write(buffer, offset, count);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public long seek(long offset, TSBSeekOrigin origin)
    {
        try
        {
            long pos;
            switch (origin)
            {
                case soFromBeginning:
                    pos = offset;
                    break;
                case soFromCurrent:
                    pos = fFile.getFilePointer() + offset;
                    break;
                default:
                    pos = fFile.length() + offset;
                    break;
            }
            // RandomAccessFile.seek rejects a negative position, so it is clamped to 0. A position
            // past the end is allowed.
            fFile.seek(Math.max(pos, 0));
            return fFile.getFilePointer();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public void setLength(long value)
    {
        try
        {
            // TElStream.setSize reaches this too. When the file is cut, a file pointer past the
            // new end moves to it.
            fFile.setLength(value);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /** Closes the file. */
    public void Destroy()
    {
        if (fFile != null)
        {
            try
            {
                fFile.close();
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
            // Cleared so that a second Destroy skips the close.
            fFile = null;
        }
        super.Destroy();
    }
}
