/*
 * Orders TElXMLDOMAttr items so that attributes with the xmlns prefix come before all others.
 * Attributes with other, differing prefixes are ordered by namespace URI, and remaining ties by
 * local name. Items of any other type make the casts throw.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBUtils;

import java.util.Comparator;

import org.freepascal.rtl.TObject;
import org.freepascal.rtl.system;

class TAttCmp extends TObject implements Comparator
{
  public final int compare(Object Item1, Object Item2)
  {
    String hs1 = "";
    String hs2 = "";
    int result = 0;
    TElXMLDOMAttr a1;
    TElXMLDOMAttr a2;
    a1 = null;
    a2 = null;

    a1 = (TElXMLDOMAttr)Item1;
    a2 = (TElXMLDOMAttr)Item2;

    hs1 = ((TElXMLDOMNode)a1).getPrefix();
    hs2 = ((TElXMLDOMNode)a2).getPrefix();
    // Example: with prefixes "xmlns" and "xsi" the prefixes differ and hs1 is xmlns, so the result
    // is -1 and the declaration sorts first.
    if (system.fpc_unicodestr_compare_equal(hs1, hs2) == 0)
      result = 0;
    else if (system.fpc_unicodestr_compare_equal(hs1, "xmlns") != 0)
    {
      if (system.fpc_unicodestr_compare_equal(hs2, "xmlns") != 0)
        result = ((TElXMLDOMNode)a1).getNamespaceURI().compareTo(((TElXMLDOMNode)a2).getNamespaceURI());
      else
        result = 1;
    }
    else
      result = -1;

    String[] prefix1Ref = new String[1];
    system.fpc_initialize_array_unicodestring(prefix1Ref, 0);
    prefix1Ref[0] = hs1;
    SBUtils.releaseString(prefix1Ref);
    hs1 = prefix1Ref[0];
    String[] prefix2Ref = new String[1];
    system.fpc_initialize_array_unicodestring(prefix2Ref, 0);
    prefix2Ref[0] = hs2;
    SBUtils.releaseString(prefix2Ref);
    hs2 = prefix2Ref[0];
    // Equal prefixes, or different prefixes whose namespace URIs compare equal, fall through to
    // the local-name comparison.
    if (result == 0)
      result = ((TElXMLDOMNode)a1).getLocalName().compareTo(((TElXMLDOMNode)a2).getLocalName());

    return result;
  }

  public TAttCmp()
  {
  }

  static
  {
      fpc_init_typed_consts_helper();
  }

  public static void fpc_init_typed_consts_helper(){}

}
