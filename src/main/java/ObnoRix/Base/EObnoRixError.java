/*
 * Defines a runtime exception carrying an error code and a supplementary code, with many
 * constructor overloads. Overloads given a format and parameters fill the message through format,
 * then chain to the code, supplementary code and message constructor, using supplementary code 0
 * unless one is passed. Another overload can append the code to the message through withCode.
 * Constructors that take no code leave both codes at 0, and the getters return them unchanged.
 */
package ObnoRix.Base;

import java.util.IllegalFormatException;

/**
 * Base of the library's errors. It carries an error code and a supplementary code (0 when not
 * given). Message formats take Pascal-style %s and %d placeholders.
 */
public class EObnoRixError extends RuntimeException
{
    /**
     * Stays 0 for the message-only, cause-only and parameter-array constructors, which never set
     * it.
     */
    protected int fErrorCode;

    protected int fSupplErrorCode;

    public EObnoRixError()
    {
        super();
    }

    public EObnoRixError(String AMessage)
    {
        super(AMessage);
    }

    public EObnoRixError(int AErrorCode, String AMessage)
    {
        super(AMessage);
        fErrorCode = AErrorCode;
    }

    public EObnoRixError(int AErrorCode, int ASupplErrorCode, String AMessage)
    {
        super(AMessage);
        fErrorCode = AErrorCode;
        fSupplErrorCode = ASupplErrorCode;
    }

    /**
     * The cause is kept as the Throwable cause, so getCause returns it; the supplementary code
     * stays 0.
     */
    public EObnoRixError(int AErrorCode, String AMessage, Exception InnerException)
    {
        super(AMessage, InnerException);
        fErrorCode = AErrorCode;
    }

    /** When AInsertErrorCodeToMessage is set, the code is appended to the message. */
    public EObnoRixError(int AErrorCode, String AMessage, boolean AInsertErrorCodeToMessage)
    {
        // withCode runs before the superclass constructor, so a null message still becomes text:
        // code 5 with a null message gives " (error code 5)".
        super(AInsertErrorCodeToMessage ? withCode(AMessage, AErrorCode) : AMessage);
        fErrorCode = AErrorCode;
    }

    public EObnoRixError(int AErrorCode, String AMessageFormat, String Param1)
    {
        // Chains through the three-argument constructor, so the supplementary code is 0 and a
        // format that does not fit its parameter is kept as written.
        this(AErrorCode, 0, format(AMessageFormat, Param1));
    }

    public EObnoRixError(int AErrorCode, String AMessageFormat, int Param1)
    {
        this(AErrorCode, 0, format(AMessageFormat, Param1));
    }

    public EObnoRixError(int AErrorCode, String AMessageFormat, String Param1, int Param2)
    {
        this(AErrorCode, 0, format(AMessageFormat, Param1, Param2));
    }

    public EObnoRixError(int AErrorCode, String AMessageFormat, int Param1, String Param2)
    {
        this(AErrorCode, 0, format(AMessageFormat, Param1, Param2));
    }

    public EObnoRixError(int AErrorCode, String AMessageFormat, int Param1, int Param2)
    {
        this(AErrorCode, 0, format(AMessageFormat, Param1, Param2));
    }

    public EObnoRixError(int AErrorCode, String AMessageFormat, String Param1, String Param2)
    {
        this(AErrorCode, 0, format(AMessageFormat, Param1, Param2));
    }

    public EObnoRixError(int AErrorCode, String AMessageFormat, int Param1, int Param2, int Param3)
    {
        this(AErrorCode, 0, format(AMessageFormat, Param1, Param2, Param3));
    }

    public EObnoRixError(int AErrorCode, String AMessageFormat, int Param1, int Param2, int Param3, int Param4)
    {
        this(AErrorCode, 0, format(AMessageFormat, Param1, Param2, Param3, Param4));
    }

    public EObnoRixError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, String Param1)
    {
        this(AErrorCode, ASupplErrorCode, format(AMessageFormat, Param1));
    }

    public EObnoRixError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1)
    {
        this(AErrorCode, ASupplErrorCode, format(AMessageFormat, Param1));
    }

    public EObnoRixError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1, int Param2)
    {
        this(AErrorCode, ASupplErrorCode, format(AMessageFormat, Param1, Param2));
    }

    public EObnoRixError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1, String Param2)
    {
        this(AErrorCode, ASupplErrorCode, format(AMessageFormat, Param1, Param2));
    }

    public EObnoRixError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, String Param1, String Param2)
    {
        this(AErrorCode, ASupplErrorCode, format(AMessageFormat, Param1, Param2));
    }

    /** Message first, code second. */
    public EObnoRixError(String Message, int Code)
    {
        // Java picks this overload for (String, int) arguments and the code-first one for (int,
        // String); both leave the supplementary code at 0.
        this(Code, 0, Message);
    }

    public EObnoRixError(String Message, int Code, boolean InsertCodeToErrorMessage)
    {
        this(Code, Message, InsertCodeToErrorMessage);
    }

    public EObnoRixError(String Message, Object[] Params)
    {
        // Params is passed as the whole varargs array, so its elements fill the placeholders in
        // order; no error code is set.
        super(format(Message, Params));
    }

    public EObnoRixError(String message, Throwable innerException)
    {
        super(message, innerException);
    }

    public EObnoRixError(Throwable innerException)
    {
        super(innerException);
    }

    public int getErrorCode()
    {
        return fErrorCode;
    }

    public int getSupplErrorCode()
    {
        return fSupplErrorCode;
    }

    /** Fills the format; a format that does not fit its parameters is kept as it is. */
    private static String format(String fmt, Object... params)
    {
        // A null format gives an empty message instead of an exception.
        if (fmt == null)
            return "";
        try
        {
            // "Tag %s at %d" with "x" and 3 gives "Tag x at 3". "Value %d" with a String throws
            // IllegalFormatConversionException, and a missing parameter throws
            // MissingFormatArgumentException; both are IllegalFormatException, so the raw format
            // comes back.
            return String.format(fmt, params);
        }
        catch (IllegalFormatException e)
        {
            return fmt;
        }
    }

    private static String withCode(String message, int code)
    {
        // "Bad file" with code 12 gives "Bad file (error code 12)".
        return (message == null ? "" : message) + " (error code " + code + ")";
    }
}
