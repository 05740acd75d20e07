/*
 * Record pairing a Name with a NamespaceURI string; both start null.
 */
package ObnoRix.XML;

import org.freepascal.rtl.FpcBaseRecordType;

final class NameNamespaceVars extends FpcBaseRecordType {

  public String Name;
  public String NamespaceURI;

  public NameNamespaceVars() {
  }
}
