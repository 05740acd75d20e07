/*
 * Record pairing a NamespaceURI with an ID string; both start null.
 */
package ObnoRix.XML;

import org.freepascal.rtl.FpcBaseRecordType;

final class NamespaceIdVars extends FpcBaseRecordType {

  public String NamespaceURI;
  public String ID;

  public NamespaceIdVars() {
  }
}
