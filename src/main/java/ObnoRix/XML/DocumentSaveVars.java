package ObnoRix.XML;

import org.freepascal.rtl.FpcBaseRecordType;

/**
 * Same shape as DocumentSelfVars but a separate type, so the two can't be swapped for each other.
 */
final class DocumentSelfVars2 extends FpcBaseRecordType {

  public TElXMLDOMDocument $self;

  public DocumentSelfVars2() {
  }
}
