package ObnoRix.XML;

import org.freepascal.rtl.FpcBaseRecordType;

/**
 * Variables that internalSaveToStream of TElXMLDOMDocument shares with its helper functions; the
 * field is null until assigned.
 */
final class DocumentSaveVars extends FpcBaseRecordType {

  /**
   * A helper that reads this before it is assigned sees null.
   */
  public TElXMLDOMDocument self;

  public DocumentSaveVars() {
  }
}
