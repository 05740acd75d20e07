package ObnoRix.XML;

import org.freepascal.rtl.FpcBaseRecordType;

/**
 * Record type holding a TElXMLDOMDocumentType reference; the field is null until assigned.
 */
final class DocTypeSelfVars extends FpcBaseRecordType {

  public TElXMLDOMDocumentType self;

  public DocTypeSelfVars() {
  }
}
