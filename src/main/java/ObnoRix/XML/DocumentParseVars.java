package ObnoRix.XML;

import org.freepascal.rtl.FpcBaseRecordType;

/**
 * Variables that parseFromStream of TElXMLDOMDocument shares with its helper functions; the field
 * is null until assigned.
 */
final class DocumentParseVars extends FpcBaseRecordType {

  /**
   * A helper that reads this before it is assigned sees null.
   */
  public TElXMLDOMDocument self;

  public DocumentParseVars() {
  }
}
