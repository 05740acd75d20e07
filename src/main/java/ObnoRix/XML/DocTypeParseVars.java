package ObnoRix.XML;

import org.freepascal.rtl.FpcBaseRecordType;

/**
 * Variables that parseFromStream of TElXMLDOMDocumentType shares with its helper functions; the
 * field is null until assigned.
 */
final class DocTypeParseVars extends FpcBaseRecordType {

  /**
   * A helper that reads this before it is assigned sees null.
   */
  public TElXMLDOMDocumentType self;

  public DocTypeParseVars() {
  }
}
