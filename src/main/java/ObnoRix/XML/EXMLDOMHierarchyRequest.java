package ObnoRix.XML;

/**
 * Raised when a node is inserted where the DOM hierarchy does not allow it.
 */
public class EXMLDOMHierarchyRequest extends EElXMLError
{
      /**
       * The only constructor, so callers must supply both a code and a message.
       */
      public EXMLDOMHierarchyRequest(int AErrorCode, String AMessage)
		{
			super(AErrorCode, AMessage);
		}
}
