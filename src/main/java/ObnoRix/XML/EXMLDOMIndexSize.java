package ObnoRix.XML;

/**
 * Raised for an index or count out of the range of the character data.
 */
public class EXMLDOMIndexSize extends EElXMLError
{
      /**
       * The only constructor, so callers must supply both a code and a message.
       */
      public EXMLDOMIndexSize(int AErrorCode, String AMessage)
		{
			super(AErrorCode, AMessage);
		}
}
