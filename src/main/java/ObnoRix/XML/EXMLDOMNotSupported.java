package ObnoRix.XML;

/**
 * Raised when a DOM operation is not supported for the node.
 */
public class EXMLDOMNotSupported extends EElXMLError
{
      /**
       * The only constructor, so callers must supply both a code and a message.
       */
      public EXMLDOMNotSupported(int AErrorCode, String AMessage)
		{
			super(AErrorCode, AMessage);
		}
}
