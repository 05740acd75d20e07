/*
 * Record holding one TElXMLDOMElement reference, null until assigned.
 */
package ObnoRix.XML;

import org.freepascal.rtl.FpcBaseRecordType;

final class ElementSelfVars extends FpcBaseRecordType {

  public TElXMLDOMElement self;

  public ElementSelfVars() {
  }
}
