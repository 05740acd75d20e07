package ObnoRix.XML;

/**
 * Raised when an attribute that another element holds is added.
 */
public class EXMLDOMInUseAttribute extends EElXMLError
{
      /**
       * The only constructor, so callers must supply both a code and a message.
       */
      public EXMLDOMInUseAttribute(int AErrorCode, String AMessage)
		{
			super(AErrorCode, AMessage);
		}
}
