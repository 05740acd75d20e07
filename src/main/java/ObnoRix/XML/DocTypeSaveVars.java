package ObnoRix.XML;

import org.freepascal.rtl.FpcBaseRecordType;

/**
 * Variables that internalSaveToStream of TElXMLDOMDocumentType shares with its helper functions;
 * the field is null until assigned.
 */
final class DocTypeSaveVars extends FpcBaseRecordType {

  /**
   * A helper that reads this before it is assigned sees null.
   */
  public TElXMLDOMDocumentType self;

  public DocTypeSaveVars() {
  }
}
