/*
 * Defines an exception type for the XML DOM layer. Every constructor passes its arguments
 * unchanged to the EElXMLError constructor of the same shape, so that base builds the message,
 * formats it and stores the codes. The overloads differ only in which values the caller supplies:
 * an error code, a supplementary code, a format string with up to four parameters, an inner
 * exception or an insert-code flag. A static initializer runs once when the class loads.
 */
package ObnoRix.XML;

/**
 * Adds no fields or behaviour of its own, so a handler that catches EElXMLError also catches this
 * type.
 */
public class EXMLDOMSyntax extends EElXMLError
{
      public EXMLDOMSyntax(String AMessage)
		{
			super(AMessage);
		}

      public EXMLDOMSyntax(int AErrorCode, String AMessage)
		{
			super(AErrorCode, AMessage);
		}

      /**
       * The supplementary code comes second; swapping the two int arguments still compiles, so the
       * caller must keep primary first.
       */
      public EXMLDOMSyntax(int AErrorCode, int ASupplErrorCode, String AMessage)
		{
			super(AErrorCode, ASupplErrorCode, AMessage);
		}

      public EXMLDOMSyntax(int AErrorCode, String AMessage, Exception InnerException)
		{
			super(AErrorCode, AMessage, InnerException);
		}

      public EXMLDOMSyntax(int AErrorCode, String AMessage, boolean AInsertErrorCodeToMessage)
		{
			super(AErrorCode, AMessage, AInsertErrorCodeToMessage);
		}

      /**
       * Java picks the overload from the static types of Param1 to Param4. Passing an int where a
       * String was meant therefore selects a different base constructor rather than failing.
       */
      public EXMLDOMSyntax(int AErrorCode, String AMessageFormat, String Param1)
		{
			super(AErrorCode, AMessageFormat, Param1);
		}

      public EXMLDOMSyntax(int AErrorCode, String AMessageFormat, int Param1)
		{
			super(AErrorCode, AMessageFormat, Param1);
		}

      public EXMLDOMSyntax(int AErrorCode, String AMessageFormat, String Param1, int Param2)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2);
		}

      public EXMLDOMSyntax(int AErrorCode, String AMessageFormat, int Param1, String Param2)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2);
		}

      public EXMLDOMSyntax(int AErrorCode, String AMessageFormat, int Param1, int Param2)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2);
		}

      public EXMLDOMSyntax(int AErrorCode, String AMessageFormat, String Param1, String Param2)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2);
		}

      public EXMLDOMSyntax(int AErrorCode, String AMessageFormat, int Param1, int Param2, int Param3)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2, Param3);
		}

      public EXMLDOMSyntax(int AErrorCode, String AMessageFormat, int Param1, int Param2, int Param3, int Param4)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2, Param3, Param4);
		}

      public EXMLDOMSyntax(int AErrorCode, int ASupplErrorCode, String AMessageFormat, String Param1)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1);
		}

      public EXMLDOMSyntax(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1);
		}

      public EXMLDOMSyntax(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1, int Param2)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
		}

      public EXMLDOMSyntax(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1, String Param2)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
		}

      public EXMLDOMSyntax(int AErrorCode, int ASupplErrorCode, String AMessageFormat, String Param1, String Param2)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
		}

      /**
       * Here the message comes before the code, the reverse of the overloads above, so (String,
       * int) and (int, String) reach different base constructors.
       */
      public EXMLDOMSyntax(String Message, int Code)
		{
			super(Message, Code);
		}

      public EXMLDOMSyntax(String Message, int Code, boolean InsertCodeToErrorMessage)
		{
			super(Message, Code, InsertCodeToErrorMessage);
		}

      /**
       * Takes the parameters as an untyped Object array, for cases the fixed String and int
       * overloads above do not cover.
       */
      public EXMLDOMSyntax(String Message, java.lang.Object[] Params)
		{
			super(Message, Params);
		}

      /**
       * The body is empty, so the base's no-argument constructor runs implicitly.
       */
      public EXMLDOMSyntax()
		{
		}

      public EXMLDOMSyntax(String para1, Throwable para2) {
        super(para1, para2);
      }

      public EXMLDOMSyntax(Throwable para1) {
        super(para1);
	  }

      /**
       * Runs once when the class is first initialized. fpc_init_typed_consts_helper has an empty
       * body, so loading this class has no further side effect.
       */
      static
      {
          fpc_init_typed_consts_helper();
      }

      public static void fpc_init_typed_consts_helper(){}

}
