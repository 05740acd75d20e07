package ObnoRix.XML;

import org.freepascal.rtl.FpcBaseRecordType;

/**
 * Record type holding a TElXMLDOMDocument reference; the field is null until assigned.
 */
final class DocumentSelfVars extends FpcBaseRecordType {

  public TElXMLDOMDocument $self;

  public DocumentSelfVars() {
  }
}
