package ObnoRix.XML;

/**
 * Raised when the node referenced is not found.
 */
public class EXMLDOMNotFound extends EElXMLError
{
      /**
       * The only constructor, so callers must supply both a code and a message.
       */
      public EXMLDOMNotFound(int AErrorCode, String AMessage)
		{
			super(AErrorCode, AMessage);
		}
}
