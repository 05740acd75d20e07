/*
 * Separates security-related XML failures from the other XML errors. A handler for EElXMLError
 * still catches them, while a handler for EElXMLSecurityError catches only this branch. The class
 * adds no state, and its constructors match EElXMLError's one for one. A new overload in
 * EElXMLError therefore needs a matching one here before callers can use it with this type.
 */
package ObnoRix.XML;


/**
 * Base of the XML security errors. Every constructor only forwards its arguments to the matching EElXMLError constructor.
 */
public class EElXMLSecurityError extends EElXMLError
{
      public EElXMLSecurityError(String AMessage)
		{
			super(AMessage);
		}

      public EElXMLSecurityError(int AErrorCode, String AMessage)
		{
			super(AErrorCode, AMessage);
		}

      public EElXMLSecurityError(int AErrorCode, int ASupplErrorCode, String AMessage)
		{
			super(AErrorCode, ASupplErrorCode, AMessage);
		}

      /**
       * Only an Exception is accepted as the cause here. Passing null as the third argument is
       * ambiguous with the (int, String, String) form and needs a cast.
       */
      public EElXMLSecurityError(int AErrorCode, String AMessage, Exception InnerException)
		{
			super(AErrorCode, AMessage, InnerException);
		}

      public EElXMLSecurityError(int AErrorCode, String AMessage, boolean AInsertErrorCodeToMessage)
		{
			super(AErrorCode, AMessage, AInsertErrorCodeToMessage);
		}

      public EElXMLSecurityError(int AErrorCode, String AMessageFormat, String Param1)
		{
			super(AErrorCode, AMessageFormat, Param1);
		}

      /**
       * A char argument widens to int and lands here, not in the String form above.
       */
      public EElXMLSecurityError(int AErrorCode, String AMessageFormat, int Param1)
		{
			super(AErrorCode, AMessageFormat, Param1);
		}

      public EElXMLSecurityError(int AErrorCode, String AMessageFormat, String Param1, int Param2)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2);
		}

      public EElXMLSecurityError(int AErrorCode, String AMessageFormat, int Param1, String Param2)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2);
		}

      public EElXMLSecurityError(int AErrorCode, String AMessageFormat, int Param1, int Param2)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2);
		}

      public EElXMLSecurityError(int AErrorCode, String AMessageFormat, String Param1, String Param2)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2);
		}

      public EElXMLSecurityError(int AErrorCode, String AMessageFormat, int Param1, int Param2, int Param3)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2, Param3);
		}

      public EElXMLSecurityError(int AErrorCode, String AMessageFormat, int Param1, int Param2, int Param3, int Param4)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2, Param3, Param4);
		}

      public EElXMLSecurityError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, String Param1)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1);
		}

      public EElXMLSecurityError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1);
		}

      public EElXMLSecurityError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1, int Param2)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
		}

      public EElXMLSecurityError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1, String Param2)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
		}

      public EElXMLSecurityError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, String Param1, String Param2)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
		}

      /**
       * The message comes before the code, which is what keeps this overload distinct from (int,
       * String).
       */
      public EElXMLSecurityError(String Message, int Code)
		{
			super(Message, Code);
		}

      public EElXMLSecurityError(String Message, int Code, boolean InsertCodeToErrorMessage)
		{
			super(Message, Code, InsertCodeToErrorMessage);
		}

      /**
       * Callers supply the array directly, since this is not a varargs parameter.
       */
      public EElXMLSecurityError(String Message, java.lang.Object[] Params)
		{
			super(Message, Params);
		}

      /**
       * Implicitly calls EElXMLError's empty constructor, which in turn reaches EObnoRixError's.
       */
      public EElXMLSecurityError()
		{
		}

      /**
       * Takes any Throwable as the cause, Errors included, unlike the Exception-typed form above.
       */
      public EElXMLSecurityError(String para1, Throwable para2) {
        super(para1, para2);
      }

      public EElXMLSecurityError(Throwable para1) {
        super(para1);
	  }
}
