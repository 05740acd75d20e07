/*
 * Wraps another stream with a single byte buffer that serves either as a read cache or as a block
 * of pending writes. fPosition is the caller's logical position. fBufferOffset is the
 * wrapped-stream position of fBuffer[0], fReadLen counts cached read bytes and fWriteLen counts
 * pending bytes. Reads flush pending writes before using the cache, and writes clear the read
 * cache. Because neither side trusts the wrapped stream's own position, the wrapped stream is
 * repositioned before every access. Destroy flushes before releasing the buffer.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBUtils;
import ObnoRix.Base.TElStream;
import ObnoRix.Base.TSBSeekOrigin;

import org.freepascal.rtl.system;

public class TElXMLBufferingStream extends TElStream {
  protected TElStream fStream;
  protected long fPosition;
  protected final boolean getEOF() {
    boolean result = false;
        
    // End of stream is reported only when fPosition is past the cached bytes and not below the
    // wrapped length.
    if (fReadLen + fBufferOffset > fPosition) result = false; else if (getLength() > fPosition) result = false; else result = true;
    return result;
  }

  protected byte[] fBuffer;
  protected long fBufferOffset;
  protected long fReadLen;
  protected long fWriteLen;
  @Override
  public void Destroy() {
    flush();
    {
      byte[][] buffer1 = new byte[1][];
      system.fpc_initialize_array_dynarr(buffer1,0);
      buffer1[0] = fBuffer;
      SBUtils.releaseArray(buffer1);
      fBuffer = buffer1[0];
    }
    fStream = null;
    super.Destroy();
  }

  /**
   * Pending bytes go to the wrapped stream at fBufferOffset. Afterwards the wrapped stream's
   * position is left wherever its write leaves it.
   */
  public final void flush() {
    TElXMLBufferingStream stream;
    stream = this;
    if ((stream.fWriteLen > 0) && (stream.fStream != null))
    {
      fStream.setPosition(fBufferOffset);
      fStream.write(fBuffer, 0,(int) fWriteLen);
      fWriteLen = 0;
    }
  }

  @Override
  public int read(byte[] Buffer, int Offset, int Count) {
    int result = 0;
    int p = 0;
    long n = 0;
        
    if (fStream == null || Count <= 0) result = 0; 
    else 
    {
      if (fWriteLen > 0) flush();
      // n is fPosition's offset inside the cached read block. A negative value or one past
      // fReadLen means the cache cannot serve this read.
      n = fPosition - fBufferOffset;
      {
        if ((n < 0) || (n >= fReadLen)) {
          p = 0;
          result = 0;
        } else {
          // The whole request fits in the cached bytes, so it is served without touching the
          // wrapped stream.
          if (Count <= fReadLen - n) {
            if (Count <= 1) Buffer[Offset] = fBuffer[(int) n]; else SBUtils.sbMove(fBuffer, (int) n, Buffer, Offset, Count);
            fPosition = fPosition + Count;
            result = Count;
                        
            return result;
          } else {
            // Copies the cached tail and carries the rest of the request forward. For example,
            // with 10 bytes cached at offset 100, position 105 and Count 8, 5 bytes are copied, p
            // = 5, and 3 are still needed from 110.
            p = (int) (fReadLen - n);
            SBUtils.sbMove(fBuffer, (int) n, Buffer, Offset, p);
            fPosition = fPosition + p;
            result = p;
            Count = Count - p;
          }
        }
        // A small remainder refills the cache from fPosition and copies at most what the refill
        // returned, so a short read at end of data returns fewer bytes.
        if (Count < SBXMLCharsets.BUFFER_SIZE) 
        {
          fBufferOffset = fPosition;
          fStream.setPosition(fPosition);
          fReadLen = fStream.read(fBuffer, 0, SBXMLCharsets.BUFFER_SIZE);
          if (Count > fReadLen) 
            n = fReadLen; 
          else 
            n = Count;
          SBUtils.sbMove(fBuffer, 0, Buffer, Offset + p, (int) n);
          fPosition = fPosition + n;
          result = result + (int) n;
        } else 
        {
          // A remainder of at least BUFFER_SIZE bypasses the cache and is read straight into the
          // caller's array after the p bytes already copied.
          fStream.setPosition(fPosition);
          result = result + fStream.read(Buffer, Offset + p, Count);
          fPosition = fStream.getPosition();
        }
      }
    }
    return result;
  }

  @Override
  public void write(byte[] Buffer, int Offset, int Count) {
    int p = 0;
    if (fStream != null) {
      {
        // Any write invalidates the read cache, so later reads fetch fresh data.
        fReadLen = 0;
        if (fWriteLen > 0) {
          if (fWriteLen != SBXMLCharsets.BUFFER_SIZE) {
            // pending data can only be extended when the position is right after it
            if ((fPosition < fBufferOffset) || (fPosition != fBufferOffset + fWriteLen)) 
            {
              flush();
            }
          } else 
          {
            flush();
          }
        } 
                    
        if (fWriteLen <= 0) p = 0; else {
          if (Count + fWriteLen <= SBXMLCharsets.BUFFER_SIZE) {
            // Appends to the pending block. For example, 4 pending bytes at offset 50 with
            // position 54 and a 3-byte write gives fWriteLen 7 and position 57.
            if (Count <= 1) fBuffer[(int) fWriteLen] = Buffer[Offset]; else SBUtils.sbMove(Buffer, Offset, fBuffer,(int) fWriteLen, Count);
            fWriteLen = fWriteLen + Count;
            fPosition = fPosition + Count;
            return ;
          } else {
            // Fills the block to BUFFER_SIZE, flushes it, and continues with the rest of the data
            // from offset p.
            p = (int) (SBXMLCharsets.BUFFER_SIZE - fWriteLen);
            SBUtils.sbMove(Buffer, Offset, fBuffer,(int) fWriteLen, p);
            fWriteLen = fWriteLen + p;
            fPosition = fPosition + p;
            Count = Count - p;
            flush();
          }
        }
        if (Count <= SBXMLCharsets.BUFFER_SIZE) 
        {
          // Starts a new pending block at the current position. fWriteLen is 0 here, so the data
          // lands at fBuffer[0].
          fBufferOffset = fPosition;
          SBUtils.sbMove(Buffer, Offset + p, fBuffer,(int) fWriteLen, Count);
          fWriteLen = Count;
          fPosition = fPosition + Count;
        } else 
        {
          // Data larger than the buffer is written directly at fPosition.
          fStream.setPosition(fPosition);
          fStream.write(Buffer, Offset + p, Count);
          fPosition = fStream.getPosition();
        }
      }
    }
  }

  @Override
  public long seek(long Offset, TSBSeekOrigin Origin) {
    long result = 0;
    if (fStream != null) {
      // A zero relative seek only reports the logical position, without flushing or touching the
      // wrapped stream.
      if ((Origin.fpcOrdinal() == 1) && (Offset == 0)) result = fPosition; else 
      {
        // Absolute and relative seeks are kept local, since the wrapped stream's position may not
        // match fPosition; end seeks go to the wrapped stream once pending writes are in it.
        if (Origin.fpcOrdinal() == 1) {
          fPosition = fPosition + Offset;
          result = fPosition;
        } else if (Origin.fpcOrdinal() != 0) {
          flush();
          // The result from the wrapped stream becomes the new logical position.
          result = fStream.seek(Offset, Origin);
          fPosition = result;
                    
        } else {
          fPosition = Offset;
          result = Offset;
        }
      }
    } else result = 0;
    return result;
  }

  public TElStream getStream() {
    TElStream result = null;
    result = fStream;
    return result;
  }

  public void setStream(TElStream Value) {
    fStream = Value;
  }

  public final boolean getEndOfFile() {
    boolean result = false;
    result = getEOF();
    return result;
  }

  public TElXMLBufferingStream() {
    super();
    // The buffer is allocated once here and reused for both reading and writing.
    fBuffer = (byte[]) system.fpc_setlength_dynarr_generic(fBuffer, new byte[262145], false, true);
    fStream = null;
    fPosition = 0;
    fBufferOffset = 0;
    fReadLen = 0;
    fWriteLen = 0;
  }

  public static void fpc_init_typed_consts_helper() {
  }

  static {
    fpc_init_typed_consts_helper();
  }
}
