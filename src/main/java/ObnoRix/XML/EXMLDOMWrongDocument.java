/*
 * Defines a second exception type for the XML DOM layer that adds nothing to EElXMLError. Each
 * constructor forwards its arguments, in the same order, to the matching base constructor, which
 * builds the message and stores the codes. The overloads cover plain messages, primary and
 * supplementary codes, format strings with String or int parameters, an Object array of
 * parameters, and wrapped causes. A static initializer runs once when the class loads.
 */
package ObnoRix.XML;

/**
 * Code that catches EElXMLError also receives this type, because the class adds no state or
 * behaviour of its own.
 */
public class EXMLDOMWrongDocument extends EElXMLError
{
      public EXMLDOMWrongDocument(String AMessage)
		{
			super(AMessage);
		}

      public EXMLDOMWrongDocument(int AErrorCode, String AMessage)
		{
			super(AErrorCode, AMessage);
		}

      /**
       * The primary code comes first and the supplementary code second; both are int, so the
       * compiler cannot catch a swap.
       */
      public EXMLDOMWrongDocument(int AErrorCode, int ASupplErrorCode, String AMessage)
		{
			super(AErrorCode, ASupplErrorCode, AMessage);
		}

      /**
       * InnerException is typed Exception here, while the (String, Throwable) overload below
       * accepts any Throwable, including errors.
       */
      public EXMLDOMWrongDocument(int AErrorCode, String AMessage, Exception InnerException)
		{
			super(AErrorCode, AMessage, InnerException);
		}

      public EXMLDOMWrongDocument(int AErrorCode, String AMessage, boolean AInsertErrorCodeToMessage)
		{
			super(AErrorCode, AMessage, AInsertErrorCodeToMessage);
		}

      /**
       * The overload is chosen from the static types of the parameters, so an int and a String in
       * a given slot lead to different base constructors.
       */
      public EXMLDOMWrongDocument(int AErrorCode, String AMessageFormat, String Param1)
		{
			super(AErrorCode, AMessageFormat, Param1);
		}

      public EXMLDOMWrongDocument(int AErrorCode, String AMessageFormat, int Param1)
		{
			super(AErrorCode, AMessageFormat, Param1);
		}

      public EXMLDOMWrongDocument(int AErrorCode, String AMessageFormat, String Param1, int Param2)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2);
		}

      public EXMLDOMWrongDocument(int AErrorCode, String AMessageFormat, int Param1, String Param2)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2);
		}

      public EXMLDOMWrongDocument(int AErrorCode, String AMessageFormat, int Param1, int Param2)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2);
		}

      public EXMLDOMWrongDocument(int AErrorCode, String AMessageFormat, String Param1, String Param2)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2);
		}

      public EXMLDOMWrongDocument(int AErrorCode, String AMessageFormat, int Param1, int Param2, int Param3)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2, Param3);
		}

      /**
       * Four int parameters is the widest fixed overload; more values, or mixed types beyond these
       * shapes, need the Object array form.
       */
      public EXMLDOMWrongDocument(int AErrorCode, String AMessageFormat, int Param1, int Param2, int Param3, int Param4)
		{
			super(AErrorCode, AMessageFormat, Param1, Param2, Param3, Param4);
		}

      public EXMLDOMWrongDocument(int AErrorCode, int ASupplErrorCode, String AMessageFormat, String Param1)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1);
		}

      public EXMLDOMWrongDocument(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1);
		}

      public EXMLDOMWrongDocument(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1, int Param2)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
		}

      public EXMLDOMWrongDocument(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1, String Param2)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
		}

      public EXMLDOMWrongDocument(int AErrorCode, int ASupplErrorCode, String AMessageFormat, String Param1, String Param2)
		{
			super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
		}

      /**
       * The message comes before the code here, the reverse order of the overloads above.
       */
      public EXMLDOMWrongDocument(String Message, int Code)
		{
			super(Message, Code);
		}

      public EXMLDOMWrongDocument(String Message, int Code, boolean InsertCodeToErrorMessage)
		{
			super(Message, Code, InsertCodeToErrorMessage);
		}

      public EXMLDOMWrongDocument(String Message, java.lang.Object[] Params)
		{
			super(Message, Params);
		}

      /**
       * Calls super() explicitly, which is what the empty-bodied default constructor of
       * EXMLDOMSyntax does implicitly.
       */
      public EXMLDOMWrongDocument()
		{
			super();
		}

      public EXMLDOMWrongDocument(String para1, Throwable para2) {
        super(para1, para2);
      }

      public EXMLDOMWrongDocument(Throwable para1) {
        super(para1);
      }

      /**
       * Executes once at class initialization and calls a helper whose body is empty.
       */
      static
      {
          fpc_init_typed_consts_helper();
      }

      public static void fpc_init_typed_consts_helper(){}

}
