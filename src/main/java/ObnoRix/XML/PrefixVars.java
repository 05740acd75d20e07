/*
 * Record holding two string arrays, Prefixes and hiddenPrefixes; both start null.
 */
package ObnoRix.XML;

import org.freepascal.rtl.FpcBaseRecordType;

final class PrefixVars extends FpcBaseRecordType {

  public String[] Prefixes;
  public String[] hiddenPrefixes;

  public PrefixVars() {
  }
}
