/*
 * Declares, with no behaviour of its own, the operations a formatter must supply for placing DOM
 * elements and text under a parent, plus clearing and push/pop; TElXMLCustomElement.saveToXML
 * takes one, and its one-argument form passes null.
 */
package ObnoRix.XML;

import org.freepascal.rtl.TObject;

public abstract class TElXMLCustomFormatter extends TObject 
{
    public abstract void appendElement(TElXMLDOMElement Parent, TElXMLDOMElement Element) ;

    public abstract TElXMLDOMElement appendElement(TElXMLDOMElement Parent, TElXMLCustomElement Element, TElXMLDOMDocument Document) ;

    public abstract void appendElementWithText(TElXMLDOMElement Parent, TElXMLDOMElement Element, String Text, short NodeFlags) ;

    public abstract void appendText(TElXMLDOMElement Parent, String Text, short NodeFlags) ;

    public abstract void insertBefore(TElXMLDOMElement Parent, TElXMLDOMNode Before, TElXMLCustomElement Element, TElXMLDOMDocument Document) ;

    public abstract void clear() ;

    public abstract void push(TElXMLDOMElement Element) ;

    public abstract void pop() ;

    static 
    {
        fpc_init_typed_consts_helper();
    }

    public static void fpc_init_typed_consts_helper() 
    {
    }

}
