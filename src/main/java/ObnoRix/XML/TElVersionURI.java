/*
 * Matches URI strings against a family of version strings. A root instance holds a default, a
 * latest and a list of known versions, and isEqual accepts a URI equal to any of them. A derived
 * instance is built from a base instance and an anchor. Its default and latest strings are the
 * base's with the anchor appended, and it copies the base's version list. It matches a URI by
 * checking that the URI ends with the anchor and then asking the base about the part before it, so
 * chains of anchors are checked recursively. Destroy releases the strings and the list and drops
 * the base reference.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBStrUtils;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.TObject;
import org.freepascal.rtl.system;

public class TElVersionURI extends TObject {
  String FDefaultVersion;
  String FLatestVersion;
  String[] FVersions;
  TElVersionURI FBaseURI;
  String FAnchor;

  public final boolean isEqual(String URI) {
    boolean result = false;
    String s = "";
    int i = 0;
    int k = 0;
    // The default version is tested first for root and derived instances alike, so a derived URI's
    // own combined default matches without going through the base.
    if (system.fpc_unicodestr_compare_equal(URI, FDefaultVersion) == 0) {
      return true;
    }

    if (FBaseURI == null){
      result = system.fpc_unicodestr_compare_equal(URI, FLatestVersion) == 0;
      if (!result){
        // A null or empty URI skips the list search, so it matches only through the default or
        // latest comparisons above.
        if (URI != null && URI.length() > 0){
          s = URI;
          // a trailing '#' is ignored when matching the known versions
          if (s.charAt(s.length() - 1) == '#'){
            s = s.substring(0, s.length() -1);
          }
          for (i = 0; i < (FVersions == null ? 0 : FVersions.length); i++){
            if (system.fpc_unicodestr_compare_equal(s, FVersions[i]) == 0) {
              result = true;
              break;
            }
          }
          s = "";
        }
      }
    }
    else {
      result = true;
      // k is the length of the prefix in front of the anchor. If the URI is not longer than the
      // anchor, k <= 0 and the match fails.
      k = (URI == null ? 0 : URI.length()) - (FAnchor == null ? 0 : FAnchor.length());
      if (k > 0) {
        for (i = 0; i < (FAnchor == null ? 0 : FAnchor.length()); i++){
          // Compares the anchor with the last characters of the URI. For anchor "#x" and URI
          // "abc#x", k = 5 - 2 = 3, so '#' and 'x' are compared with URI positions 3 and 4.
          if (FAnchor .charAt( i) != URI.charAt( i + k )) {
            result = false;
            break;
          }
        }
                             
        if (result)
          result = FBaseURI.isEqual(SBStrUtils.stringSubstring(URI, 1, k));
      } else result = false;
    }
    return result;    
  }

  public String getDefaultVersion() {
    String result = "";
    result = FDefaultVersion;
    return result;
  }

  public void setDefaultVersion(String Value) {
    FDefaultVersion = Value;
  }

  public String getLatestVersion() {
    String result = "";
    result = FLatestVersion;
    return result;
  }

  /**
   * Builds a root instance with no base and an empty anchor. Each element of AVersions is copied
   * into a fresh array, and a null AVersions gives an empty list.
   */
  public TElVersionURI(String ADefaultVersion, String ALatestVersion, String[] AVersions) {
    super();
    int i = 0;
    FBaseURI = null;
    FAnchor = SBStrUtils.EmptyString;
    FDefaultVersion = ADefaultVersion;
    FLatestVersion = ALatestVersion;
    FVersions = (String[]) system.fpc_setlength_dynarr_generic(FVersions, new String[(AVersions == null ? 0 : AVersions.length)], false, true);
    int last = (AVersions == null ? 0 : AVersions.length) - 1;
    for (i = 0; i <= last; i++) {
      FVersions[i] = AVersions[i];
    }
  }

  /**
   * ABaseURI must be non-null because its strings are read straight away, and so must its default
   * version, whose last character is inspected.
   */
  public TElVersionURI(TElVersionURI ABaseURI, String AAnchor) {
    super();
    int I = 0;
    FBaseURI = ABaseURI;
    FAnchor = AAnchor;
    {
      String[] buffer1 = new String[1];
      system.fpc_initialize_array_unicodestring(buffer1,0);
      buffer1[0] = FLatestVersion;
      // The latest version is always base latest plus anchor, with no '#' handling.
      system.fpc_unicodestr_concat(buffer1, FBaseURI.getLatestVersion(), FAnchor);
      FLatestVersion = buffer1[0];
    }
    // the anchor replaces a trailing '#' of the base default version
    if (FBaseURI.getDefaultVersion() .charAt( (FBaseURI.getDefaultVersion() == null ? 0 : FBaseURI.getDefaultVersion().length()) -1 ) != 35) 
    {
      String[] buffer1 = new String[1];
      system.fpc_initialize_array_unicodestring(buffer1,0);
      buffer1[0] = FDefaultVersion;
      system.fpc_unicodestr_concat(buffer1, FBaseURI.getDefaultVersion(), FAnchor);
      FDefaultVersion = buffer1[0];
    }
    else {
      String[] buffer1 = new String[1];
      system.fpc_initialize_array_unicodestring(buffer1,0);
      buffer1[0] = FDefaultVersion;
      system.fpc_unicodestr_concat(buffer1, SBStrUtils.stringSubstring(FBaseURI.getDefaultVersion(), 1, (FBaseURI.getDefaultVersion() == null ? 0 : FBaseURI.getDefaultVersion().length()) -1), FAnchor);
      FDefaultVersion = buffer1[0];
    }
    // The version list is copied element by element from the base, sized from the base's array.
    FVersions = (String[]) system.fpc_setlength_dynarr_generic(FVersions, new String[(ABaseURI.FVersions == null ? 0 : ABaseURI.FVersions.length)], false, true);
    int last = (FVersions == null ? 0 : FVersions.length) - 1;
    for (I = 0; I <= last; I++) {
      FVersions[I] = ABaseURI.FVersions[I];
    }
  };

  @Override
  public void Destroy() {
    // Only the reference to the base is dropped. The base instance itself is not destroyed here.
    FBaseURI = null;
    {
      String[] buffer1 = new String[1];
      system.fpc_initialize_array_unicodestring(buffer1,0);
      buffer1[0] = FAnchor;
      SBUtils.releaseString(buffer1);
      FAnchor = buffer1[0];
    }
    {
      String[] buffer1 = new String[1];
      system.fpc_initialize_array_unicodestring(buffer1,0);
      buffer1[0] = FLatestVersion;
      SBUtils.releaseString(buffer1);
      FLatestVersion = buffer1[0];
    }
    {
      String[] buffer1 = new String[1];
      system.fpc_initialize_array_unicodestring(buffer1,0);
      buffer1[0] = FDefaultVersion;
      SBUtils.releaseString(buffer1);
      FDefaultVersion = buffer1[0];
    }
    {
      String[][] buffer1 = new String[1][];
      system.fpc_initialize_array_dynarr(buffer1,0);
      buffer1[0] = FVersions;
      SBUtils.releaseArray(buffer1);
      FVersions = buffer1[0];
    }
    super.Destroy();
  }

  public TElVersionURI() {}

  public static void fpc_init_typed_consts_helper() {
  }

  static {
    fpc_init_typed_consts_helper();
  }
}
