package ObnoRix.XML;

/**
 * Raised for an XPath query that cannot be parsed or evaluated.
 */
public class EElXMLPathError extends EElXMLError
{
      /**
       * Only this overload exists, because constructors are not inherited from EElXMLError.
       */
      public EElXMLPathError(int AErrorCode, String AMessage)
		{
			super(AErrorCode, AMessage);
		}
}
