/*
 * Base for objects that load from and save to a DOM element, keeping the element they were last
 * tied to; subclasses supply loadFromXML and the two-argument saveToXML, which the one-argument
 * form calls with a null formatter.
 */
package ObnoRix.XML;

import org.freepascal.rtl.TObject;

public abstract class TElXMLCustomElement extends TObject 
{
    protected TElXMLDOMElement FXMLElement = null;

    public void Destroy() 
    {
        // Only drops the reference before the base teardown.
        FXMLElement = (TElXMLDOMElement)null;
        super.Destroy();
    }

    public void clear() 
    {
        FXMLElement = (TElXMLDOMElement)null;
    }

    public abstract void loadFromXML(TElXMLDOMElement Element) ;

    public final TElXMLDOMElement saveToXML(TElXMLDOMDocument Document) 
    {
        TElXMLDOMElement result = saveToXML(Document, null);
        return result;
    }

    public abstract TElXMLDOMElement saveToXML(TElXMLDOMDocument Document, TElXMLCustomFormatter Formatter) ;

    public TElXMLDOMElement getXMLElement() 
    {
        TElXMLDOMElement result = null;
        result = FXMLElement;
        return result;
    }

    public void setXMLElement(TElXMLDOMElement value) 
    {
        FXMLElement = value;
    }

    static 
    {
        fpc_init_typed_consts_helper();
    }

    public static void fpc_init_typed_consts_helper() 
    {
    }

}
