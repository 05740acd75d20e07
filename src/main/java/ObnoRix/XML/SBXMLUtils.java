package ObnoRix.XML;

public final class SBXMLUtils
{
	/** Appends Text to Element as a new text node of the element's document. */
	public static void addTextToXMLElement(String Text, TElXMLDOMElement Element)
	{
		// Throws NullPointerException if Element is null or if getOwnerDocument returns null.
		Element.appendChild(Element.getOwnerDocument().createTextNode(Text));
	}
}
