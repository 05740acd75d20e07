/*
 * Record holding a single element ID string, null until assigned.
 */
package ObnoRix.XML;

import org.freepascal.rtl.FpcBaseRecordType;

final class ElementIdVars extends FpcBaseRecordType {

  public String aElementID;

  public ElementIdVars() {
  }
}
