/*
 * Record holding one ID string, null until a caller sets it.
 */
package ObnoRix.XML;

import org.freepascal.rtl.FpcBaseRecordType;

final class IdVars extends FpcBaseRecordType {

  public String ID;

  public IdVars() {
  }
}
