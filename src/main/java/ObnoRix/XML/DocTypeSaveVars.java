package ObnoRix.XML;

import org.freepascal.rtl.FpcBaseRecordType;

/**
 * Same shape as DocTypeSelfVars but a separate type, so one value can't be passed where the other
 * is expected.
 */
final class DocTypeSelfVars2 extends FpcBaseRecordType {

  public TElXMLDOMDocumentType self;

  public DocTypeSelfVars2() {
  }
}
