/*
 * Record type with no fields beyond those of FpcBaseRecordType.
 */
package ObnoRix.XML;

import org.freepascal.rtl.FpcBaseRecordType;

final class EmptyVars extends FpcBaseRecordType {

  public EmptyVars() {
  }
}
