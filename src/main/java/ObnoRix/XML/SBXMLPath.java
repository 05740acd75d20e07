/*
 * Holds shared constants and small string helpers for the XPath code. The constants are numeric
 * tags for parse-tree node kinds, axes, node tests and operators; the helpers are null-tolerant
 * wrappers over SBStrUtils and the FPC runtime. Each constant group starts at 1, so 0 falls
 * outside every group. TElAbsoluteLocationPathNode, for one, stamps pntAbsoluteLocationPath into
 * m_iNodeType and measures and slices query text with elLength and xElCopy.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBStrUtils;

import org.freepascal.rtl.system;

public final class SBXMLPath
{
 // Const
 public static final short pntUnknown = 1;
 public static final short pntUnionExpr = 2;
 public static final short pntPathExpr = 3;
 public static final short pntFilterExpr = 4;
 public static final short pntAbsoluteLocationPath = 5;
 public static final short pntRelativeLocationPath = 6;
 public static final short pntStep = 7;
 public static final short pntPredicate = 8;
 public static final short pntOrExpr = 9;
 public static final short pntAndExpr = 10;
 public static final short pntEqualityExpr = 11;
 public static final short pntRelationalExpr = 12;
 public static final short pntAdditiveExpr = 13;
 public static final short pntMultiplicativeExpr = 14;
 public static final short pntUnaryExpr = 15;
 public static final short pntPrimaryExpr = 16;
 public static final short pntVariableReference = 17;
 public static final short pntLiteral = 18;
 public static final short pntNumber = 19;
 public static final short pntFunctionCall = 20;

 public static final short atAncestor = 1;
 public static final short atAncestor_or_self = 2;
 public static final short atAttribute = 3;
 public static final short atChild = 4;
 public static final short atDescendant = 5;
 public static final short atDescendant_or_self = 6;
 public static final short atFollowing = 7;
 public static final short atFollowing_sibling = 8;
 public static final short atNamespace = 9;
 public static final short atParent = 10;
 public static final short atPreceding = 11;
 public static final short atPreceding_sibling = 12;
 public static final short atSelf = 13;

 /**
  * Values in different groups overlap; ntNameTest and atAncestor are both 1. A value therefore
  * only has meaning together with the field it is stored in.
  */
 public static final short ntNameTest = 1;
 public static final short ntNodeTypeComent = 2;
 public static final short ntNodeTypeText = 3;
 public static final short ntNodeTypeProcessingInstruction = 4;
 public static final short ntNodeTypeNode = 5;

 public static final short eetEqual = 1;
 public static final short eetUnequal = 2;

 public static final short retLess = 1;
 public static final short retAdvance = 2;
 public static final short retLessOrEqual = 3;
 public static final short retAdvanceOrEqual = 4;

 public static final short aetAdd = 1;
 public static final short retSub = 2;

 public static final short metMul = 1;
 public static final short metDiv = 2;
 public static final short metMod = 3;

 static final String SXMLIncorrectValue = "Incorrect value";
 static final String SXMLInvalidNodeType = "Invalid node type";

	/**
	 * The argument order is swapped: callers give the substring first, while
	 * SBStrUtils.stringIndexOf receives the string being searched first.
	 */
	static final int xElPos(String SubStr, String Str)
	{
		int result = 0;

		result = SBStrUtils.stringIndexOf(Str, SubStr);
		return result;
	}

	/**
	 * Returns 0 for null, so a caller can test the length without a separate null check.
	 * createNode relies on this short-circuit before it calls charAt.
	 */
	static final int elLength(String Str)
	{
		int result = 0;

	    if (Str == null)
	        result = 0;
	    else
	        result = Str.length();
		return result;
	}

	static final String xElCopy(String Str, int iStart, int iLength)
	{
		String result = "";

		result = SBStrUtils.stringSubstring(Str, iStart, iLength);
		return result;
	}

	/**
	 * Java strings are immutable, so the edited string returned by fpc_unicodestr_setchar is
	 * stored back into Str[0]. The caller sees the change by reading its one-element array
	 * afterwards.
	 */
	static final void xElSetChar(String[] Str, int iPos, char Value)
	{
        Str[0] = system.fpc_unicodestr_setchar(Str[0], iPos, Value);
	}
}
