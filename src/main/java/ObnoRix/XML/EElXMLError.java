/*
 * Gives the XML errors one common supertype under EObnoRixError: EElXMLPathError, the EXMLDOM
 * exceptions and EElXMLSecurityError all derive from it, so a handler that catches EElXMLError
 * also catches them. It adds no fields and no behavior of its own. The overloads differ only in
 * which superclass constructor receives the arguments, and because Java does not inherit
 * constructors, each form a subclass wants must be declared again there.
 */
package ObnoRix.XML;

import ObnoRix.Base.EObnoRixError;

/**
 * Base of the XML errors. Every constructor only forwards its arguments to the matching EObnoRixError constructor.
 */
public class EElXMLError extends EObnoRixError
{
      public EElXMLError(String AMessage)
		{
			super(AMessage);
		}

      public EElXMLError(int AErrorCode, String AMessage)
		{
			super(AErrorCode, AMessage);
		}

      public EElXMLError(int AErrorCode, int ASupplErrorCode, String AMessage)
		{
			super(AErrorCode, ASupplErrorCode, AMessage);
		}

      /**
       * The cause is typed Exception here but Throwable in the two forms at the end. A call such
       * as (code, text, null) does not compile, because null fits both this overload and the (int,
       * String, String) one, so the null must be cast.
       */
      public EElXMLError(int AErrorCode, String AMessage, Exception InnerException)
		{
			super(AErrorCode, AMessage, InnerException);
		}

      public EElXMLError(int AErrorCode, String AMessage, boolean AInsertErrorCodeToMessage)
		{
			super(AErrorCode, AMessage, AInsertErrorCodeToMessage);
		}

      /**
       * From here on, the static argument types pick the overload. An int literal selects the int
       * form, and a char argument widens to int rather than becoming a String.
       */
      public EElXMLError(int AErrorCode, String AMessageFormat, String Param1)
		{
			super(AErrorCode, AMessageFormat, Param1);
		}

      public EElXMLError(int AErrorCode, String AMessageFormat, int Param1)
		{
			super(AErrorCode, AMessageFormat, Param1);
		}

      public EElXMLError(int AErrorCode, String AMessageFormat, String Param1, int Param2)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2);
		}

      public EElXMLError(int AErrorCode, String AMessageFormat, int Param1, String Param2)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2);
		}

      public EElXMLError(int AErrorCode, String AMessageFormat, int Param1, int Param2)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2);
		}

      public EElXMLError(int AErrorCode, String AMessageFormat, String Param1, String Param2)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2);
		}

      public EElXMLError(int AErrorCode, String AMessageFormat, int Param1, int Param2, int Param3)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2, Param3);
		}

      public EElXMLError(int AErrorCode, String AMessageFormat, int Param1, int Param2, int Param3, int Param4)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2, Param3, Param4);
		}

      public EElXMLError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, String Param1)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1);
		}

      public EElXMLError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1);
		}

      public EElXMLError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1, int Param2)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
		}

      public EElXMLError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1, String Param2)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
		}

      public EElXMLError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, String Param1, String Param2)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
		}

      /**
       * The message comes first here, unlike the code-first forms above; that order alone
       * separates (String, int) from (int, String).
       */
      public EElXMLError(String Message, int Code)
		{
			super(Message, Code);
		}

      public EElXMLError(String Message, int Code, boolean InsertCodeToErrorMessage)
		{
			super(Message, Code, InsertCodeToErrorMessage);
		}

      /**
       * Params is a plain array, not varargs, so callers build it themselves; a String[] is
       * accepted through array covariance.
       */
      public EElXMLError(String Message, java.lang.Object[] Params)
		{
			super(Message, Params);
		}

      /**
       * The empty body still runs EObnoRixError's no-argument constructor implicitly.
       */
      public EElXMLError()
		{
		}

      public EElXMLError(String para1, Throwable para2) {
        super(para1, para2);
      }

      public EElXMLError(Throwable para1) {
        super(para1);
	  }
}
