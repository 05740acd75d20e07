/*
 * Provides shared lookup data for an XML reader: node-type and data-loading codes, a table of 48
 * fixed tokens with their lengths, and a table of properties for each character. The tokens are
 * punctuation, markup openers such as "<!--" and "<!DOCTYPE", and DTD keywords. The static
 * initializer fills the token strings and then derives each length from them. The 65536-entry
 * character table stays unbuilt until initializeXMLCharProps runs under the global lock. Every is*
 * predicate indexes that table by char code and tests one ct* bit, so initializeXMLCharProps must
 * complete before any predicate is called. xmlGetPrefix and xmlGetLocalName split a qualified name
 * at its colon, and readArr fills a buffer held by the caller from a TElStream.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBStrUtils;
import ObnoRix.Base.SBUtils;
import ObnoRix.Base.TElStream;

import org.freepascal.rtl.system;

public final class SBXMLCore
{
  /**
   * Node kind codes are consecutive values from 1 to 12, not single bits, so they must be
   * compared, not combined: ntElement | ntAttribute is 3, which equals ntText.
   */
  public static final byte ntElement              = ((byte)1),
                           ntAttribute            = ((byte)2),
                           ntText                 = ((byte)3),
                           ntCDataSection         = ((byte)4),
                           ntEntityReference      = ((byte)5),
                           ntEntity               = ((byte)6),
                           ntProcessingInstruction = ((byte)7),
                           ntComment              = ((byte)8),
                           ntDocument             = ((byte)9),
                           ntDocumentType         = ((byte)10),
                           ntDocumentFragment     = ((byte)11),
                           ntNotation             = ((byte)12);
  /**
   * These are single-bit values 1, 2 and 4, so they can be ORed into one mask and tested with &.
   * For example, dlmCDATA | dlmText is 5, and 5 & dlmComment is 0.
   */
  public static final byte dlmCDATA               = ((byte)1),
                           dlmComment             = ((byte)2),
                           dlmText                = ((byte)4);
  /**
   * This field is not final, so other code may reassign it. The static block sets it to 7, which
   * is dlmCDATA | dlmComment | dlmText (1 + 2 + 4), every dlm bit at once.
   */
  public static short LoadAllData;
  /**
   * The static block sets this to 0, a mask with none of the dlm bits set.
   */
  public static short LoadNoData;
  /**
   * This count must match the 48 that sizes both arrays below, the 48 bound of the length loop in
   * the static block, and the highest ExpIdx value plus one (47 + 1).
   */
  static final byte ExpectationsCount = ((byte)48);
  /**
   * Holds the length in chars of the token at the same index of ExpectationsArray. A byte holds
   * every length here, because the longest tokens, "standalone" and "<!NOTATION", have 10 chars.
   */
  static byte[] ExpectationLengthArray = new byte[48];
  /**
   * Holds the token text, indexed by the ExpIdx constants. The static block fills it once and then
   * computes the lengths. The field is not final, but the static block runs only once, so the
   * lengths are not recomputed if the reference is replaced.
   */
  static String[] ExpectationsArray;
  /**
   * Each ExpIdx constant is the slot whose text the static block sets; for example, ExpIdxLTSlash
   * 7 holds "</" and ExpIdxStCData 9 holds "<![CDATA[". Changing a constant without changing the
   * matching assignment pairs the index with a different token.
   */
  static final byte ExpIdxEqual = ((byte)0),
                    ExpIdxSQuote = ((byte)1),
                    ExpIdxDQuote = ((byte)2),
                    ExpIdxAmp = ((byte)3),
                    ExpIdxLT = ((byte)4),
                    ExpIdxSlashGT = ((byte)5),
                    ExpIdxGT = ((byte)6),
                    ExpIdxLTSlash = ((byte)7),
                    ExpIdxLTQ = ((byte)8),
                    ExpIdxStCData = ((byte)9),
                    ExpIdxStComment = ((byte)10),
                    ExpIdxCDATA = ((byte)11),
                    ExpIdxIdRefs = ((byte)12),
                    ExpIdxIdRef = ((byte)13),
                    ExpIdxId = ((byte)14),
                    ExpIdxEntity = ((byte)15),
                    ExpIdxEntities = ((byte)16),
                    ExpIdxNMTokens = ((byte)17),
                    ExpIdxNMToken = ((byte)18),
                    ExpIdxNotation = ((byte)19),
                    ExpIdxOParen = ((byte)20),
                    ExpIdxCParen = ((byte)21),
                    ExpIdxPercent = ((byte)22),
                    ExpIdxPlus = ((byte)23),
                    ExpIdxAsterisk = ((byte)24),
                    ExpIdxQuestion = ((byte)25),
                    ExpIdxHRequired = ((byte)26),
                    ExpIdxHImplied = ((byte)27),
                    ExpIdxHFixed = ((byte)28),
                    ExpIdxExpty = ((byte)29),
                    ExpIdxAny = ((byte)30),
                    ExpIdxHPCDATA = ((byte)31),
                    ExpIdxCParenAst = ((byte)32),
                    ExpIdxSystem = ((byte)33),
                    ExpIdxPublic = ((byte)34),
                    ExpIdxStDoctype = ((byte)35),
                    ExpIdxNDATA = ((byte)36),
                    ExpIdxOSBracket = ((byte)37),
                    ExpIdxCSBGT = ((byte)38),
                    ExpIdxStEntity = ((byte)39),
                    ExpIdxStElement = ((byte)40),
                    ExpIdxStNotation = ((byte)41),
                    ExpIdxStAttList = ((byte)42),
                    ExpIdxStXML = ((byte)43),
                    ExpIdxHash = ((byte)44),
                    ExpIdxX = ((byte)45),
                    ExpIdxEncoding = ((byte)46),
                    ExpIdxStandalone = ((byte)47);
  /**
   * These character-class bits live in XMLCharProps entries. ctXMLnmtok is (byte)0x80, which is
   * -128; widened to int it becomes 0xFFFFFF80 and would match any of bits 7 to 31. For this
   * reason isXMLnmtok masks with the literal 0x80, which tests bit 7 alone.
   */
  final static byte ctXMLBlank = ((byte)0x01),
                    ctXMLideo = ((byte)0x02),
                    ctXMLBaseChar = ((byte)0x04),
                    ctXMLCombining = ((byte)0x08),
                    ctXMLDigit = ((byte)0x10),
                    ctXMLextender = ((byte)0x20),
                    ctXMLletter = ((byte)0x40),
                    ctXMLnmtok = ((byte)0x80);
  /**
   * Further class bits run from 0x100 to 0x8000. ctXMLencchars is (short)0x8000, which is -32768
   * and widens to 0xFFFF8000; isXMLencchars masks with the literal 0x8000, which tests bit 15
   * alone.
   */
  final static short ctXMLnmtok1 = ((short)0x100),
                     ctXMLpubid = ((short)0x200),
                     ctXMLpubid_q1 = ((short)0x400),
                     ctXMLpubid_q2 = ((short)0x800),
                     ctDigit = ((short)0x1000),
                     ctHexdigit = ((short)0x2000),
                     ctLetter = ((short)0x4000),
                     ctXMLencchars = ((short)0x8000);
  /**
   * Bits above 16 need an int. With the byte and short groups this gives 20 distinct single bits,
   * 0x1 through 0x80000, and one table entry can carry any combination of them.
   */
  final static int ctXMLverchars = 0x10000,
                   ctXMLref = 0x20000,
                   ctXMLattr1 = 0x40000,
                   ctXMLattr2 = 0x80000;
  /**
   * Holds one int per char value, indexed directly by a char (0 to 0xFFFF); each entry is an OR of
   * ct* bits. The array is null until initializeXMLCharProps runs, so a predicate called earlier
   * throws NullPointerException.
   */
  static int[] XMLCharProps;
  /**
   * initializeXMLCharProps reads and sets this flag only while holding the global lock. It becomes
   * true only after the last table store, so a build that fails partway leaves it false and the
   * next call rebuilds the table.
   */
  static boolean XMLCharPropsInitialized;

  /**
   * Runs once when the class loads. It creates the token array, sets the two load masks, assigns
   * all 48 tokens, and only then computes their lengths, because the length loop reads every
   * string. The character table is not built here.
   */
  static
  {
    // A runtime helper prepares a fresh 48-slot array, which is then published to
    // ExpectationsArray before any slot is written.
    String[] strings = new String[48];
    system.fpc_initialize_array_unicodestring(strings, 0);
    ExpectationsArray = strings;
    LoadAllData = 7;
    LoadNoData = 0;
    // The loop at the end of this block overwrites all 48 lengths from the strings, so the final
    // lengths do not depend on what this call stores.
    system.fpc_tcon_byte_array_from_string("",
        ExpectationLengthArray, 0, 48);
    // Indexes 0 through 47 each receive their token below, one per ExpIdx constant, before the
    // length loop measures them.
    ExpectationsArray[0] = "=";
    ExpectationsArray[1] = "'";
    ExpectationsArray[2] = "\"";
    ExpectationsArray[3] = "&";
    ExpectationsArray[4] = "<";
    ExpectationsArray[5] = "/>";
    ExpectationsArray[6] = ">";
    ExpectationsArray[7] = "</";
    ExpectationsArray[8] = "<?";
    ExpectationsArray[9] = "<![CDATA[";
    ExpectationsArray[10] = "<!--";
    ExpectationsArray[11] = "CDATA";
    ExpectationsArray[12] = "IDREFS";
    ExpectationsArray[13] = "IDREF";
    ExpectationsArray[14] = "";
    ExpectationsArray[15] = "ENTITY";
    ExpectationsArray[16] = "ENTITIES";
    ExpectationsArray[17] = "NMTOKENS";
    ExpectationsArray[18] = "NMTOKEN";
    ExpectationsArray[19] = "NOTATION";
    ExpectationsArray[20] = "(";
    ExpectationsArray[21] = ")";
    ExpectationsArray[22] = "%";
    ExpectationsArray[23] = "+";
    ExpectationsArray[24] = "*";
    ExpectationsArray[25] = "?";
    ExpectationsArray[26] = "#REQUIRED";
    ExpectationsArray[27] = "#IMPLIED";
    ExpectationsArray[28] = "#FIXED";
    ExpectationsArray[29] = "EMPTY";
    ExpectationsArray[30] = "ANY";
    ExpectationsArray[31] = "#PCDATA";
    ExpectationsArray[32] = ")*";
    ExpectationsArray[33] = "SYSTEM";
    ExpectationsArray[34] = "PUBLIC";
    ExpectationsArray[35] = "<!DOCTYPE";
    ExpectationsArray[36] = "NDATA";
    ExpectationsArray[37] = "[";
    ExpectationsArray[38] = "]>";
    ExpectationsArray[39] = "<!ENTITY";
    ExpectationsArray[40] = "<!ELEMENT";
    ExpectationsArray[41] = "<!NOTATION";
    ExpectationsArray[42] = "<!ATTLIST";
    ExpectationsArray[43] = "<?xml";
    ExpectationsArray[44] = "#";
    ExpectationsArray[45] = "";
    ExpectationsArray[46] = "encoding";
    ExpectationsArray[47] = "standalone";
    // Derives each length from its token: "<![CDATA[" at slot 9 gives 9 and "<?xml" at slot 43
    // gives 5. A token edited above therefore gets a matching length without a separate change.
    for (int i = 0; i < 48; i++)
      ExpectationLengthArray[i] = (byte) ExpectationsArray[i].length();
    // The character table is built on first need, and this flag tells initializeXMLCharProps that
    // the work is still to do.
    XMLCharPropsInitialized = false;
  }

  /**
   * Tests ctXMLideo, which only the 0x41C2 entries carry: 0x3007, 0x3021–0x3029 and 0x4E00–0x9FA5.
   * The mask gives 0 or 2, so <= 0 means the bit is clear; the same holds for every single-bit
   * test below.
   */
  public static final boolean isXMLIdeographic(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctXMLideo) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests ctXMLBaseChar. The ASCII letters (0x1EFC4 and 0x1CFC4) and every 0x41C4 entry carry this
   * bit. The ideographic 0x41C2 entries do not, so an ideograph answers false here.
   */
  public static final boolean isXMLBaseChar(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctXMLBaseChar) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests ctXMLCombining, which only the 0x188 entries carry, from 0x300–0x345 through the
   * combining runs for each script in initializeXMLCharProps.
   */
  public static final boolean isXMLCombining(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctXMLCombining) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests ctXMLDigit, carried by '0'–'9' (0x1BF90) and by the 0x1190 digit runs such as
   * 0x660–0x669. The same entries carry ctDigit, so in the built table isdigit gives the same
   * answer for every char.
   */
  public static final boolean isXMLDigit(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctXMLDigit) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests ctXMLextender, which only the 0x1A0 entries carry: 0xB7, 0x2D0, 0x2D1, 0x387, 0x640,
   * 0xE46, 0xEC6, 0x3005, 0x3031–0x3035, 0x309D, 0x309E and 0x30FC–0x30FE.
   */
  public static final boolean isXMLExtender(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctXMLextender) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Returns the part of a qualified name before the colon, or "" when the reported position is
   * below 1. Positions are 1-based here. For "xs:int" the colon is at 3, so the substring starts
   * at 1 and takes 3 − 1 = 2 chars, giving "xs". A leading colon, as in ":a", gives position 1 and
   * length 0, so the prefix is empty. This method does not read the table.
   */
  public static final String xmlGetPrefix(String AName)
  {
    String result = "";
    int index = 0;
    // 0x3A is ':'. xmlGetLocalName uses the same search, so both halves split at the same
    // position.
    int colonPos = SBStrUtils.stringIndexOf(AName, ((char)0x3A));
    if (colonPos >= 1)
      result = SBStrUtils.stringSubstring(AName, 1, (colonPos - 1));
    else
      result = "";
    return result;
  }
  /**
   * Returns the text after the colon, or the whole name unchanged when no colon is reported. For
   * "xs:int" the colon at 3 makes the substring start at 4, giving "int". A trailing colon, as in
   * "a:", leaves nothing after it.
   */
  public static final String xmlGetLocalName(String AName)
  {
    String result = "";
    int index = 0;
    int colonPos = SBStrUtils.stringIndexOf(AName, ((char)0x3A));
    if (colonPos >= 1)
      result = SBStrUtils.stringSubstring(AName, (colonPos + 1));
    else
      result = AName;
    return result;
  }
  /**
   * Reads from the stream into buffers[0], starting at offset 0, and returns the result of s.read
   * unchanged. Only slot 0 of the outer array is used, and it must exist; an empty outer array
   * throws ArrayIndexOutOfBoundsException.
   */
  static final int readArr(TElStream s, byte[][] buffers)
  {
    int index = 0;
    byte[] buf = buffers[0];
    byte[] buf1 = buffers[0];
    // The count is the whole buffer length: a 4096-byte buffer passes 4096, and a null slot passes
    // 0 together with the null buffer.
    int result = s.read(buf, 0, (buf1 != null ? buf1.length : 0));
    return result;
  }
  /**
   * Tests ctXMLBlank, which only the 0xE01 entries carry: tab, LF, CR and space. No other
   * whitespace code point gets it.
   */
  final static boolean isXMLblank(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctXMLBlank) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests ctXMLletter, found on the ASCII letters, the 0x41C4 base-letter entries and the 0x41C2
   * ideographs. For the built table this is exactly isXMLBaseChar or isXMLIdeographic.
   */
  final static boolean isXMLletter(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctXMLletter) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests bit 7 through the literal 0x80 (see ctXMLnmtok). It is true for letters, digits, '-',
   * '.', ':', '_', combining marks and extenders, and false for whitespace and all other ASCII
   * punctuation.
   */
  final static boolean isXMLnmtok(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & 0x80) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests ctXMLnmtok1, which marks the same characters as ctXMLnmtok except '-' and '.': their
   * value 0x18E80 lacks bit 0x100. Digits, ':' and '_' keep the bit.
   */
  final static boolean isXMLnmtok1(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctXMLnmtok1) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests ctXMLpubid, which exists only in ASCII: whitespace, letters, digits and ! # $ % & ' ( )
   * * + , - . / : ; = ? @ _ |. The double quote gets only ctXMLattr1, so it fails this test.
   */
  final static boolean isXMLpubid(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctXMLpubid) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests ctXMLpubid_q1, which covers the pubid set minus the apostrophe. The apostrophe's value
   * 0x80200 has ctXMLpubid but neither quoted-pubid bit.
   */
  final static boolean isXMLpubid_q1(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctXMLpubid_q1) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests ctXMLpubid_q2, which the table sets on exactly the same entries as ctXMLpubid_q1: the
   * pubid set minus the apostrophe.
   */
  final static boolean isXMLpubid_q2(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctXMLpubid_q2) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests ctDigit, set on '0'–'9' and on every 0x1190 digit run, so it is true for non-ASCII
   * digits as well.
   */
  final static boolean isdigit(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctDigit) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests ctHexdigit, which only '0'–'9' (0x1BF90) and 'A'–'F', 'a'–'f' (0x1EFC4) carry. 'G'–'Z'
   * and 'g'–'z' use 0x1CFC4, which lacks this bit, and no non-ASCII digit has it.
   */
  final static boolean ishexdigit(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctHexdigit) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests ctLetter, which sits on the same entries as ctXMLletter, including the ideographs.
   */
  final static boolean isletter(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctLetter) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests bit 15 through the literal 0x8000 (see ctXMLencchars). ASCII letters, digits, '-', '.'
   * and '_' carry it. ':' (0x10F80) does not, and nothing above 0x7F does.
   */
  final static boolean isXMLencchars(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & 0x8000) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests ctXMLverchars, which covers the encchars set plus ':': ASCII letters, digits, '-', '.',
   * '_' and ':'.
   */
  final static boolean isXMLverchars(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctXMLverchars) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests ctXMLref, set only on char 0, '&' and '<'.
   */
  final static boolean isXMLref(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctXMLref) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests ctXMLattr1, set only on the double quote and '&'.
   */
  final static boolean isXMLattr1(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctXMLattr1) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Tests ctXMLattr2, set only on the apostrophe and '&'. This pairs with isXMLattr1: each holds
   * for one quote character, and both hold for '&'.
   */
  final static boolean isXMLattr2(char c)
  {
    boolean result = false;
    if ((XMLCharProps[c] & ctXMLattr2) <= 0)
      result = false;
    else
      result = true;
    return result;
  }
  /**
   * Builds XMLCharProps once. The global lock serialises callers, and the flag check inside the
   * lock makes later callers return without touching the table. Ranges are filled by do-while
   * loops that store start through end inclusive. Each loop runs at least once, so its start must
   * not exceed its end.
   */
  final static void initializeXMLCharProps()
  {
    int index = 0;
    // The lock is taken before the try, so the finally releases only a lock that was actually
    // acquired.
    SBUtils.acquireGlobalLock();
    try
    {
      // If the table is already built, control goes straight to the finally, which releases the
      // lock.
      if (!XMLCharPropsInitialized)
      {
        // Sizes the table to 65536 entries, one for every char value, so the predicates can index
        // with any char without a range check.
        XMLCharProps = (int[])system.fpc_setlength_dynarr_generic(XMLCharProps, new int[65536], false, true);
        // Each entry is an OR of the ct* flag bits for that character.
        XMLCharProps[0] = ctXMLref;
        // 0xE01 = ctXMLBlank | ctXMLpubid | ctXMLpubid_q1 | ctXMLpubid_q2 (0x1 + 0x200 + 0x400 +
        // 0x800). LF, CR and space get the same value, and these four are the only blanks.
        XMLCharProps[(int)((char)(9))] = 0xE01;
        XMLCharProps[(int)((char)(0xA))] = 0xE01;
        XMLCharProps[(int)((char)(0xD))] = 0xE01;
        XMLCharProps[(int)((char)(0x20))] = 0xE01;
        // 0xE00 is the three pubid bits without ctXMLBlank. The other punctuation that has only
        // pubid bits reuses this value.
        XMLCharProps[(int)((char)(0x21))] = 0xE00;
        // The double quote gets ctXMLattr1 alone, without pubid bits.
        XMLCharProps[(int)((char)(0x22))] = ctXMLattr1;
        // Every range uses this pattern: start one below, increment before each store, and stop
        // once index reaches the end. Here index starts at 0x22, stores 0x23, 0x24 and 0x25 ('#',
        // '$', '%'), then exits because 0x25 < 0x25 is false.
        index = 0x23;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0xE00;
        }
        while (index < 0x25);
        // 0xE0E00 = ctXMLattr2 | ctXMLattr1 | ctXMLref | the three pubid bits, so '&' is the only
        // character with all of ctXMLref, ctXMLattr1 and ctXMLattr2.
        XMLCharProps[(int)((char)(0x26))] = 0xE0E00;
        // 0x80200 = ctXMLattr2 | ctXMLpubid: the apostrophe is a pubid char but lacks both
        // quoted-pubid bits.
        XMLCharProps[(int)((char)(0x27))] = 0x80200;
        // The five characters '(' through ',' (0x28–0x2C) get the value with only pubid bits.
        index = 0x28;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0xE00;
        }
        while (index < 0x2C);
        // 0x18E80 = ctXMLverchars | ctXMLencchars | the pubid bits | ctXMLnmtok. '-' and '.' get
        // no ctXMLnmtok1 and no letter or digit bits.
        XMLCharProps[(int)((char)(0x2D))] = 0x18E80;
        XMLCharProps[(int)((char)(0x2E))] = 0x18E80;
        XMLCharProps[(int)((char)(0x2F))] = 0xE00;
        // The ASCII digits get 0x1BF90 = ctXMLverchars | ctXMLencchars | ctHexdigit | ctDigit |
        // pubid bits | ctXMLnmtok1 | ctXMLnmtok | ctXMLDigit.
        index = 0x30;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1BF90;
        }
        while (index < 0x39);
        // ':' gets 0x10F80: verchars, the pubid bits and both name-token bits, but not
        // ctXMLencchars.
        XMLCharProps[(int)((char)(0x3A))] = 0x10F80;
        XMLCharProps[(int)((char)(0x3B))] = 0xE00;
        // '<' carries only ctXMLref. '>' (0x3E) is not assigned by this method.
        XMLCharProps[(int)((char)(0x3C))] = ctXMLref;
        XMLCharProps[(int)((char)(0x3D))] = 0xE00;
        XMLCharProps[(int)((char)(0x3F))] = 0xE00;
        XMLCharProps[(int)((char)(0x40))] = 0xE00;
        // 'A'–'F' get 0x1EFC4: ctXMLletter, ctXMLBaseChar, both name-token bits, the pubid bits,
        // ctHexdigit, ctLetter, ctXMLencchars and ctXMLverchars.
        index = 0x41;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1EFC4;
        }
        while (index < 0x46);
        // 'G'–'Z' get 0x1CFC4, which is 0x1EFC4 without ctHexdigit (0x2000).
        index = 0x47;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1CFC4;
        }
        while (index < 0x5A);
        // '_' gets 0x18F80: the name-token, pubid, encchars and verchars bits, but no letter bits.
        XMLCharProps[(int)((char)(0x5F))] = 0x18F80;
        // The lowercase hex letters 'a'–'f' share the uppercase value 0x1EFC4.
        index = 0x61;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1EFC4;
        }
        while (index < 0x66);
        // 'g'–'z' get 0x1CFC4, like 'G'–'Z'.
        index = 0x67;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1CFC4;
        }
        while (index < 0x7A);
        // '|' is the last character with only pubid bits. After this line no entry carries pubid,
        // encchars or verchars bits.
        XMLCharProps[(int)((char)(0x7C))] = 0xE00;
        // 0x1A0 = ctXMLnmtok1 | ctXMLnmtok | ctXMLextender. Every extender below uses this value.
        XMLCharProps[(int)((char)(0xB7))] = 0x1A0;
        // 0x41C4 = ctLetter | ctXMLnmtok1 | ctXMLnmtok | ctXMLletter | ctXMLBaseChar, the
        // base-letter value for every non-ASCII letter range. This run stops at 0xD6, so 0xD7
        // stays unset.
        index = 0xC0;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xD6);
        // This run resumes after 0xD7 and stops at 0xF6, leaving 0xF7 unset.
        index = 0xD8;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xF6);
        // This loop runs from 0xF8 through 0x131, crossing from Latin-1 into Latin Extended-A.
        index = 0xF8;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x131);
        index = 0x134;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x13E);
        index = 0x141;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x148);
        index = 0x14A;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x17E);
        index = 0x180;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1C3);
        // Latin Extended-B continues with 0x1CD–0x1F0, then 0x1F4, 0x1F5 and 0x1FA–0x217.
        index = 0x1CD;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1F0);
        XMLCharProps[(int)((char)(0x1F4))] = 0x41C4;
        XMLCharProps[(int)((char)(0x1F5))] = 0x41C4;
        index = 0x1FA;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x217);
        // IPA Extensions 0x250–0x2A8 are set here, followed by the modifier letters 0x2BB–0x2C1.
        index = 0x250;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x2A8);
        index = 0x2BB;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x2C1);
        // The modifier letters 0x2D0 and 0x2D1 are extenders, not letters.
        XMLCharProps[(int)((char)(0x2D0))] = 0x1A0;
        XMLCharProps[(int)((char)(0x2D1))] = 0x1A0;
        // 0x188 = ctXMLnmtok1 | ctXMLnmtok | ctXMLCombining. 0x300–0x345 is the first combining
        // range, 70 entries.
        index = 0x300;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0x345);
        XMLCharProps[(int)((char)(0x360))] = 0x188;
        XMLCharProps[(int)((char)(0x361))] = 0x188;
        // In Greek, 0x386 is a letter and 0x387 an extender; letters continue from 0x388.
        XMLCharProps[(int)((char)(0x386))] = 0x41C4;
        XMLCharProps[(int)((char)(0x387))] = 0x1A0;
        index = 0x388;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x38A);
        XMLCharProps[(int)((char)(0x38C))] = 0x41C4;
        index = 0x38E;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x3A1);
        index = 0x3A3;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x3CE);
        index = 0x3D0;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x3D6);
        XMLCharProps[(int)((char)(0x3DA))] = 0x41C4;
        XMLCharProps[(int)((char)(0x3DC))] = 0x41C4;
        XMLCharProps[(int)((char)(0x3DE))] = 0x41C4;
        XMLCharProps[(int)((char)(0x3E0))] = 0x41C4;
        index = 0x3E2;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x3F3);
        // Cyrillic letters come in four runs that leave 0x40D, 0x450 and 0x45D unset; 0x483–0x486
        // are combining.
        index = 0x401;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x40C);
        index = 0x40E;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x44F);
        index = 0x451;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x45C);
        index = 0x45E;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x481);
        index = 0x483;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0x486);
        index = 0x490;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x4C4);
        XMLCharProps[(int)((char)(0x4C7))] = 0x41C4;
        XMLCharProps[(int)((char)(0x4C8))] = 0x41C4;
        XMLCharProps[(int)((char)(0x4CB))] = 0x41C4;
        XMLCharProps[(int)((char)(0x4CC))] = 0x41C4;
        index = 0x4D0;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x4EB);
        index = 0x4EE;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x4F5);
        XMLCharProps[(int)((char)(0x4F8))] = 0x41C4;
        XMLCharProps[(int)((char)(0x4F9))] = 0x41C4;
        // Armenian letters are 0x531–0x556, 0x559 and 0x561–0x586.
        index = 0x531;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x556);
        XMLCharProps[(int)((char)(0x559))] = 0x41C4;
        index = 0x561;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x586);
        // Hebrew points are combining, in three runs that leave out 0x5A2 and 0x5BA, plus the
        // singles 0x5BF, 0x5C1, 0x5C2 and 0x5C4. Letters follow at 0x5D0–0x5EA and 0x5F0–0x5F2.
        index = 0x591;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0x5A1);
        index = 0x5A3;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0x5B9);
        index = 0x5BB;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0x5BD);
        XMLCharProps[(int)((char)(0x5BF))] = 0x188;
        XMLCharProps[(int)((char)(0x5C1))] = 0x188;
        XMLCharProps[(int)((char)(0x5C2))] = 0x188;
        XMLCharProps[(int)((char)(0x5C4))] = 0x188;
        index = 0x5D0;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x5EA);
        index = 0x5F0;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x5F2);
        // Arabic letters start at 0x621.
        index = 0x621;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x63A);
        // 0x640 is an extender between two Arabic letter runs.
        XMLCharProps[(int)((char)(0x640))] = 0x1A0;
        index = 0x641;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x64A);
        index = 0x64B;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0x652);
        // 0x1190 = ctDigit | ctXMLnmtok1 | ctXMLnmtok | ctXMLDigit. The Arabic-Indic digits
        // 0x660–0x669 are ten entries. Unlike '0'–'9', they have no ctHexdigit.
        index = 0x660;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1190;
        }
        while (index < 0x669);
        XMLCharProps[(int)((char)(0x670))] = 0x188;
        index = 0x671;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x6B7);
        index = 0x6BA;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x6BE);
        index = 0x6C0;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x6CE);
        index = 0x6D0;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x6D3);
        XMLCharProps[(int)((char)(0x6D5))] = 0x41C4;
        index = 0x6D6;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0x6E4);
        // 0x6E5 and 0x6E6 are letters between two combining runs.
        XMLCharProps[(int)((char)(0x6E5))] = 0x41C4;
        XMLCharProps[(int)((char)(0x6E6))] = 0x41C4;
        XMLCharProps[(int)((char)(0x6E7))] = 0x188;
        XMLCharProps[(int)((char)(0x6E8))] = 0x188;
        index = 0x6EA;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0x6ED);
        // The extended Arabic-Indic digits 0x6F0–0x6F9 get the digit value.
        index = 0x6F0;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1190;
        }
        while (index < 0x6F9);
        // In Devanagari, 0x901–0x903 are combining, 0x905–0x939 letters, 0x93D a single letter
        // among the marks, and 0x966–0x96F digits.
        index = 0x901;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0x903);
        index = 0x905;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x939);
        XMLCharProps[(int)((char)(0x93C))] = 0x188;
        XMLCharProps[(int)((char)(0x93D))] = 0x41C4;
        index = 0x93E;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0x94D);
        index = 0x951;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0x954);
        index = 0x958;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x961);
        XMLCharProps[(int)((char)(0x962))] = 0x188;
        XMLCharProps[(int)((char)(0x963))] = 0x188;
        index = 0x966;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1190;
        }
        while (index < 0x96F);
        // Bengali follows the same layout: combining signs, letter runs with gaps, digits
        // 0x9E6–0x9EF, then the letters 0x9F0 and 0x9F1.
        index = 0x981;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0x983);
        index = 0x985;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x98C);
        XMLCharProps[(int)((char)(0x98F))] = 0x41C4;
        XMLCharProps[(int)((char)(0x990))] = 0x41C4;
        index = 0x993;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x9A8);
        index = 0x9AA;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x9B0);
        XMLCharProps[(int)((char)(0x9B2))] = 0x41C4;
        index = 0x9B6;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x9B9);
        XMLCharProps[(int)((char)(0x9BC))] = 0x188;
        index = 0x9BE;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0x9C4);
        XMLCharProps[(int)((char)(0x9C7))] = 0x188;
        XMLCharProps[(int)((char)(0x9C8))] = 0x188;
        index = 0x9CB;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0x9CD);
        XMLCharProps[(int)((char)(0x9D7))] = 0x188;
        XMLCharProps[(int)((char)(0x9DC))] = 0x41C4;
        XMLCharProps[(int)((char)(0x9DD))] = 0x41C4;
        index = 0x9DF;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x9E1);
        XMLCharProps[(int)((char)(0x9E2))] = 0x188;
        XMLCharProps[(int)((char)(0x9E3))] = 0x188;
        index = 0x9E6;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1190;
        }
        while (index < 0x9EF);
        XMLCharProps[(int)((char)(0x9F0))] = 0x41C4;
        XMLCharProps[(int)((char)(0x9F1))] = 0x41C4;
        // Gurmukhi begins with one combining sign at 0xA02.
        XMLCharProps[(int)((char)(0xA02))] = 0x188;
        index = 0xA05;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xA0A);
        XMLCharProps[(int)((char)(0xA0F))] = 0x41C4;
        XMLCharProps[(int)((char)(0xA10))] = 0x41C4;
        index = 0xA13;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xA28);
        index = 0xA2A;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xA30);
        XMLCharProps[(int)((char)(0xA32))] = 0x41C4;
        XMLCharProps[(int)((char)(0xA33))] = 0x41C4;
        XMLCharProps[(int)((char)(0xA35))] = 0x41C4;
        XMLCharProps[(int)((char)(0xA36))] = 0x41C4;
        XMLCharProps[(int)((char)(0xA38))] = 0x41C4;
        XMLCharProps[(int)((char)(0xA39))] = 0x41C4;
        XMLCharProps[(int)((char)(0xA3C))] = 0x188;
        index = 0xA3E;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xA42);
        XMLCharProps[(int)((char)(0xA47))] = 0x188;
        XMLCharProps[(int)((char)(0xA48))] = 0x188;
        index = 0xA4B;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xA4D);
        index = 0xA59;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xA5C);
        XMLCharProps[(int)((char)(0xA5E))] = 0x41C4;
        index = 0xA66;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1190;
        }
        while (index < 0xA6F);
        // 0xA70 and 0xA71 are combining, and 0xA72–0xA74 are letters.
        XMLCharProps[(int)((char)(0xA70))] = 0x188;
        XMLCharProps[(int)((char)(0xA71))] = 0x188;
        index = 0xA72;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xA74);
        // In Gujarati, 0xABD is a letter between combining 0xABC and the combining run
        // 0xABE–0xAC5.
        index = 0xA81;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xA83);
        index = 0xA85;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xA8B);
        XMLCharProps[(int)((char)(0xA8D))] = 0x41C4;
        index = 0xA8F;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xA91);
        index = 0xA93;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xAA8);
        index = 0xAAA;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xAB0);
        XMLCharProps[(int)((char)(0xAB2))] = 0x41C4;
        XMLCharProps[(int)((char)(0xAB3))] = 0x41C4;
        index = 0xAB5;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xAB9);
        XMLCharProps[(int)((char)(0xABC))] = 0x188;
        XMLCharProps[(int)((char)(0xABD))] = 0x41C4;
        index = 0xABE;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xAC5);
        index = 0xAC7;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xAC9);
        index = 0xACB;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xACD);
        XMLCharProps[(int)((char)(0xAE0))] = 0x41C4;
        index = 0xAE6;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1190;
        }
        while (index < 0xAEF);
        // Oriya follows the Gujarati pattern, with 0xB3D as the single letter among the marks.
        index = 0xB01;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xB03);
        index = 0xB05;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xB0C);
        XMLCharProps[(int)((char)(0xB0F))] = 0x41C4;
        XMLCharProps[(int)((char)(0xB10))] = 0x41C4;
        index = 0xB13;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xB28);
        index = 0xB2A;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xB30);
        XMLCharProps[(int)((char)(0xB32))] = 0x41C4;
        XMLCharProps[(int)((char)(0xB33))] = 0x41C4;
        index = 0xB36;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xB39);
        XMLCharProps[(int)((char)(0xB3C))] = 0x188;
        XMLCharProps[(int)((char)(0xB3D))] = 0x41C4;
        index = 0xB3E;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xB43);
        XMLCharProps[(int)((char)(0xB47))] = 0x188;
        XMLCharProps[(int)((char)(0xB48))] = 0x188;
        index = 0xB4B;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xB4D);
        XMLCharProps[(int)((char)(0xB56))] = 0x188;
        XMLCharProps[(int)((char)(0xB57))] = 0x188;
        XMLCharProps[(int)((char)(0xB5C))] = 0x41C4;
        XMLCharProps[(int)((char)(0xB5D))] = 0x41C4;
        index = 0xB5F;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xB61);
        index = 0xB66;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1190;
        }
        while (index < 0xB6F);
        // Tamil starts with combining 0xB82 and 0xB83, followed by many short letter runs and
        // single letters.
        XMLCharProps[(int)((char)(0xB82))] = 0x188;
        XMLCharProps[(int)((char)(0xB83))] = 0x188;
        index = 0xB85;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xB8A);
        index = 0xB8E;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xB90);
        index = 0xB92;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xB95);
        XMLCharProps[(int)((char)(0xB99))] = 0x41C4;
        XMLCharProps[(int)((char)(0xB9A))] = 0x41C4;
        XMLCharProps[(int)((char)(0xB9C))] = 0x41C4;
        XMLCharProps[(int)((char)(0xB9E))] = 0x41C4;
        XMLCharProps[(int)((char)(0xB9F))] = 0x41C4;
        XMLCharProps[(int)((char)(0xBA3))] = 0x41C4;
        XMLCharProps[(int)((char)(0xBA4))] = 0x41C4;
        index = 0xBA8;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xBAA);
        index = 0xBAE;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xBB5);
        index = 0xBB7;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xBB9);
        index = 0xBBE;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xBC2);
        index = 0xBC6;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xBC8);
        index = 0xBCA;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xBCD);
        XMLCharProps[(int)((char)(0xBD7))] = 0x188;
        // Tamil digits start at 0xBE7, so this run has nine entries rather than ten.
        index = 0xBE7;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1190;
        }
        while (index < 0xBEF);
        // Telugu is set here: combining signs, letter runs, vowel signs, then digits 0xC66–0xC6F.
        index = 0xC01;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xC03);
        index = 0xC05;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xC0C);
        index = 0xC0E;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xC10);
        index = 0xC12;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xC28);
        index = 0xC2A;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xC33);
        index = 0xC35;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xC39);
        index = 0xC3E;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xC44);
        index = 0xC46;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xC48);
        index = 0xC4A;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xC4D);
        XMLCharProps[(int)((char)(0xC55))] = 0x188;
        XMLCharProps[(int)((char)(0xC56))] = 0x188;
        XMLCharProps[(int)((char)(0xC60))] = 0x41C4;
        XMLCharProps[(int)((char)(0xC61))] = 0x41C4;
        index = 0xC66;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1190;
        }
        while (index < 0xC6F);
        // Kannada follows the Telugu layout; 0xCDE is a single letter.
        XMLCharProps[(int)((char)(0xC82))] = 0x188;
        XMLCharProps[(int)((char)(0xC83))] = 0x188;
        index = 0xC85;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xC8C);
        index = 0xC8E;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xC90);
        index = 0xC92;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xCA8);
        index = 0xCAA;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xCB3);
        index = 0xCB5;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xCB9);
        index = 0xCBE;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xCC4);
        index = 0xCC6;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xCC8);
        index = 0xCCA;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xCCD);
        XMLCharProps[(int)((char)(0xCD5))] = 0x188;
        XMLCharProps[(int)((char)(0xCD6))] = 0x188;
        XMLCharProps[(int)((char)(0xCDE))] = 0x41C4;
        XMLCharProps[(int)((char)(0xCE0))] = 0x41C4;
        XMLCharProps[(int)((char)(0xCE1))] = 0x41C4;
        index = 0xCE6;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1190;
        }
        while (index < 0xCEF);
        // Malayalam is set here: combining signs, letter runs, vowel signs, letters 0xD60 and
        // 0xD61, then digits.
        XMLCharProps[(int)((char)(0xD02))] = 0x188;
        XMLCharProps[(int)((char)(0xD03))] = 0x188;
        index = 0xD05;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xD0C);
        index = 0xD0E;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xD10);
        index = 0xD12;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xD28);
        index = 0xD2A;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xD39);
        index = 0xD3E;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xD43);
        index = 0xD46;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xD48);
        index = 0xD4A;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xD4D);
        XMLCharProps[(int)((char)(0xD57))] = 0x188;
        XMLCharProps[(int)((char)(0xD60))] = 0x41C4;
        XMLCharProps[(int)((char)(0xD61))] = 0x41C4;
        index = 0xD66;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1190;
        }
        while (index < 0xD6F);
        // Thai letters are 0xE01–0xE2E. 0xE30, 0xE32 and 0xE33 are letters, while 0xE31 and
        // 0xE34–0xE3A are combining.
        index = 0xE01;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xE2E);
        XMLCharProps[(int)((char)(0xE30))] = 0x41C4;
        XMLCharProps[(int)((char)(0xE31))] = 0x188;
        XMLCharProps[(int)((char)(0xE32))] = 0x41C4;
        XMLCharProps[(int)((char)(0xE33))] = 0x41C4;
        index = 0xE34;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xE3A);
        index = 0xE40;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xE45);
        // 0xE46 is an extender, 0xE47–0xE4E are combining, and the digits follow at 0xE50–0xE59.
        XMLCharProps[(int)((char)(0xE46))] = 0x1A0;
        index = 0xE47;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xE4E);
        index = 0xE50;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1190;
        }
        while (index < 0xE59);
        // Lao has scattered single letters and short runs, with combining 0xEB1, extender 0xEC6
        // and digits 0xED0–0xED9.
        XMLCharProps[(int)((char)(0xE81))] = 0x41C4;
        XMLCharProps[(int)((char)(0xE82))] = 0x41C4;
        XMLCharProps[(int)((char)(0xE84))] = 0x41C4;
        XMLCharProps[(int)((char)(0xE87))] = 0x41C4;
        XMLCharProps[(int)((char)(0xE88))] = 0x41C4;
        XMLCharProps[(int)((char)(0xE8A))] = 0x41C4;
        XMLCharProps[(int)((char)(0xE8D))] = 0x41C4;
        index = 0xE94;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xE97);
        index = 0xE99;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xE9F);
        index = 0xEA1;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xEA3);
        XMLCharProps[(int)((char)(0xEA5))] = 0x41C4;
        XMLCharProps[(int)((char)(0xEA7))] = 0x41C4;
        XMLCharProps[(int)((char)(0xEAA))] = 0x41C4;
        XMLCharProps[(int)((char)(0xEAB))] = 0x41C4;
        XMLCharProps[(int)((char)(0xEAD))] = 0x41C4;
        XMLCharProps[(int)((char)(0xEAE))] = 0x41C4;
        XMLCharProps[(int)((char)(0xEB0))] = 0x41C4;
        XMLCharProps[(int)((char)(0xEB1))] = 0x188;
        XMLCharProps[(int)((char)(0xEB2))] = 0x41C4;
        XMLCharProps[(int)((char)(0xEB3))] = 0x41C4;
        index = 0xEB4;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xEB9);
        XMLCharProps[(int)((char)(0xEBB))] = 0x188;
        XMLCharProps[(int)((char)(0xEBC))] = 0x188;
        XMLCharProps[(int)((char)(0xEBD))] = 0x41C4;
        index = 0xEC0;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xEC4);
        XMLCharProps[(int)((char)(0xEC6))] = 0x1A0;
        index = 0xEC8;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xECD);
        index = 0xED0;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1190;
        }
        while (index < 0xED9);
        // Tibetan gets no letters before 0xF40. 0xF18, 0xF19 and the singles 0xF35–0xF3F are
        // combining, and 0xF20–0xF29 are digits.
        XMLCharProps[(int)((char)(0xF18))] = 0x188;
        XMLCharProps[(int)((char)(0xF19))] = 0x188;
        index = 0xF20;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1190;
        }
        while (index < 0xF29);
        XMLCharProps[(int)((char)(0xF35))] = 0x188;
        XMLCharProps[(int)((char)(0xF37))] = 0x188;
        XMLCharProps[(int)((char)(0xF39))] = 0x188;
        XMLCharProps[(int)((char)(0xF3E))] = 0x188;
        XMLCharProps[(int)((char)(0xF3F))] = 0x188;
        index = 0xF40;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xF47);
        index = 0xF49;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xF69);
        index = 0xF71;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xF84);
        index = 0xF86;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xF8B);
        index = 0xF90;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xF95);
        XMLCharProps[(int)((char)(0xF97))] = 0x188;
        index = 0xF99;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xFAD);
        index = 0xFB1;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0xFB7);
        XMLCharProps[(int)((char)(0xFB9))] = 0x188;
        // Georgian letters are 0x10A0–0x10C5 and 0x10D0–0x10F6.
        index = 0x10A0;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x10C5);
        index = 0x10D0;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x10F6);
        // The Hangul Jamo are listed point by point, so only these scattered entries get the
        // letter value.
        XMLCharProps[(int)((char)(0x1100))] = 0x41C4;
        XMLCharProps[(int)((char)(0x1102))] = 0x41C4;
        XMLCharProps[(int)((char)(0x1103))] = 0x41C4;
        index = 0x1105;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1107);
        XMLCharProps[(int)((char)(0x1109))] = 0x41C4;
        XMLCharProps[(int)((char)(0x110B))] = 0x41C4;
        XMLCharProps[(int)((char)(0x110C))] = 0x41C4;
        index = 0x110E;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1112);
        XMLCharProps[(int)((char)(0x113C))] = 0x41C4;
        XMLCharProps[(int)((char)(0x113E))] = 0x41C4;
        XMLCharProps[(int)((char)(0x1140))] = 0x41C4;
        XMLCharProps[(int)((char)(0x114C))] = 0x41C4;
        XMLCharProps[(int)((char)(0x114E))] = 0x41C4;
        XMLCharProps[(int)((char)(0x1150))] = 0x41C4;
        XMLCharProps[(int)((char)(0x1154))] = 0x41C4;
        XMLCharProps[(int)((char)(0x1155))] = 0x41C4;
        XMLCharProps[(int)((char)(0x1159))] = 0x41C4;
        index = 0x115F;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1161);
        XMLCharProps[(int)((char)(0x1163))] = 0x41C4;
        XMLCharProps[(int)((char)(0x1165))] = 0x41C4;
        XMLCharProps[(int)((char)(0x1167))] = 0x41C4;
        XMLCharProps[(int)((char)(0x1169))] = 0x41C4;
        XMLCharProps[(int)((char)(0x116D))] = 0x41C4;
        XMLCharProps[(int)((char)(0x116E))] = 0x41C4;
        XMLCharProps[(int)((char)(0x1172))] = 0x41C4;
        XMLCharProps[(int)((char)(0x1173))] = 0x41C4;
        XMLCharProps[(int)((char)(0x1175))] = 0x41C4;
        XMLCharProps[(int)((char)(0x119E))] = 0x41C4;
        XMLCharProps[(int)((char)(0x11A8))] = 0x41C4;
        XMLCharProps[(int)((char)(0x11AB))] = 0x41C4;
        XMLCharProps[(int)((char)(0x11AE))] = 0x41C4;
        XMLCharProps[(int)((char)(0x11AF))] = 0x41C4;
        XMLCharProps[(int)((char)(0x11B7))] = 0x41C4;
        XMLCharProps[(int)((char)(0x11B8))] = 0x41C4;
        XMLCharProps[(int)((char)(0x11BA))] = 0x41C4;
        index = 0x11BC;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x11C2);
        XMLCharProps[(int)((char)(0x11EB))] = 0x41C4;
        XMLCharProps[(int)((char)(0x11F0))] = 0x41C4;
        XMLCharProps[(int)((char)(0x11F9))] = 0x41C4;
        // Latin Extended Additional covers 0x1E00–0x1E9B and 0x1EA0–0x1EF9.
        index = 0x1E00;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1E9B);
        index = 0x1EA0;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1EF9);
        // Greek Extended comes in many runs separated by code points that stay unset.
        index = 0x1F00;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1F15);
        index = 0x1F18;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1F1D);
        index = 0x1F20;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1F45);
        index = 0x1F48;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1F4D);
        index = 0x1F50;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1F57);
        XMLCharProps[(int)((char)(0x1F59))] = 0x41C4;
        XMLCharProps[(int)((char)(0x1F5B))] = 0x41C4;
        XMLCharProps[(int)((char)(0x1F5D))] = 0x41C4;
        index = 0x1F5F;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1F7D);
        index = 0x1F80;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1FB4);
        index = 0x1FB6;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1FBC);
        // 0x1FBE is a single letter between runs.
        XMLCharProps[(int)((char)(0x1FBE))] = 0x41C4;
        index = 0x1FC2;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1FC4);
        index = 0x1FC6;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1FCC);
        index = 0x1FD0;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1FD3);
        index = 0x1FD6;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1FDB);
        index = 0x1FE0;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1FEC);
        index = 0x1FF2;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1FF4);
        index = 0x1FF6;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x1FFC);
        // The combining marks for symbols are 0x20D0–0x20DC and 0x20E1.
        index = 0x20D0;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0x20DC);
        XMLCharProps[(int)((char)(0x20E1))] = 0x188;
        // Four letterlike symbols, 0x2126, 0x212A, 0x212B and 0x212E, get the base-letter value.
        XMLCharProps[(int)((char)(0x2126))] = 0x41C4;
        XMLCharProps[(int)((char)(0x212A))] = 0x41C4;
        XMLCharProps[(int)((char)(0x212B))] = 0x41C4;
        XMLCharProps[(int)((char)(0x212E))] = 0x41C4;
        // 0x2180–0x2182 are treated as letters here.
        index = 0x2180;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x2182);
        // 0x3005 is an extender.
        XMLCharProps[(int)((char)(0x3005))] = 0x1A0;
        // 0x41C2 = ctLetter | ctXMLnmtok1 | ctXMLnmtok | ctXMLletter | ctXMLideo, the ideographic
        // value; it has no ctXMLBaseChar bit.
        XMLCharProps[(int)((char)(0x3007))] = 0x41C2;
        index = 0x3021;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C2;
        }
        while (index < 0x3029);
        // 0x302A–0x302F are combining, directly after the ideographic run.
        index = 0x302A;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x188;
        }
        while (index < 0x302F);
        // 0x3031–0x3035 are extenders.
        index = 0x3031;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1A0;
        }
        while (index < 0x3035);
        // Hiragana 0x3041–0x3094 are letters, followed by combining 0x3099 and 0x309A and
        // extenders 0x309D and 0x309E.
        index = 0x3041;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x3094);
        XMLCharProps[(int)((char)(0x3099))] = 0x188;
        XMLCharProps[(int)((char)(0x309A))] = 0x188;
        XMLCharProps[(int)((char)(0x309D))] = 0x1A0;
        XMLCharProps[(int)((char)(0x309E))] = 0x1A0;
        // Katakana 0x30A1–0x30FA are letters, and 0x30FC–0x30FE are extenders.
        index = 0x30A1;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x30FA);
        index = 0x30FC;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x1A0;
        }
        while (index < 0x30FE);
        // Bopomofo 0x3105–0x312C are letters.
        index = 0x3105;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0x312C);
        // This is the largest run, 0x4E00–0x9FA5: 0x51A6 = 20902 ideographic entries.
        index = 0x4E00;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C2;
        }
        while (index < 0x9FA5);
        // Hangul syllables 0xAC00–0xD7A3 are 0x2BA4 = 11172 base-letter entries. 0xD7A3 is the
        // highest code point assigned anywhere in this method.
        index = 0xAC00;
        index--;
        do
        {
          index++;
          XMLCharProps[index] = 0x41C4;
        }
        while (index < 0xD7A3);
        // The flag is set only after the final store, so it is true only once the whole table is
        // filled.
        XMLCharPropsInitialized = true;
      }
    }
    finally
    {
      // The lock is released on every path, including an exception while filling, so a failed
      // build does not leave it held.
      SBUtils.releaseGlobalLock();
    }
  }
}
