/*
 * Represents a numeric literal in an XPath expression. createNode parses the literal into the
 * integer and fraction parts of the node's TElNumber, which the node owns and frees in Destroy.
 * getResNumber returns a new copy on each call, so a caller can free it without touching the
 * node's own value.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.system;

public class TElNumberNode extends TElXPathNode {
	TElNumber Number;

	static {
		fpc_init_typed_consts_helper();
	}

	public TElNumberNode(TElXPath XPath) {
		super(XPath);
		super.m_iNodeType = SBXMLPath.pntNumber;
		this.Number = new TElNumber();
	}

	@Override
	public void Destroy() {
		Object[] os = new Object[]{this.Number};
		SBUtils.freeAndNil(os);
		this.Number = (TElNumber)os[0];
		super.Destroy();
	}

	/**
	 * Accepts only digits with at most one '.', as in "5", "5." or ".5"; returns null for an empty
	 * query, a lone dot, a second dot or any other character.
	 */
	public static TElXPathNode createNode(Class<? extends TElNumberNode> nodeClass, String sQuery, 
		TElXPath XPath) {
		String sInt = "";
		String sFraction = "";
		TElXPathNode result = null;
		int i = 0;
		boolean IsDoted = false;
		result = null;
		if (SBXMLPath.elLength(sQuery) != 0) {
			IsDoted = false;
			sInt = "";
			sFraction = "";

			// Digits collect in sFraction and move to sInt at the dot, so "12.5" ends with sInt
			// "12" and sFraction "5".
			for (i = 1; SBXMLPath.elLength(sQuery) >= i; i++) {
				if (sQuery.charAt(i - 1) == (char)46) {
					if (IsDoted) {
						return null;
					}
					else {
						IsDoted = true;
						sInt = sFraction;
						sFraction = "";
					}
				}
				else if (TElXPathNode.isDigit(nodeClass, sQuery.charAt(i - 1))) {
					sFraction = sFraction + sQuery.charAt(i - 1);
				}
				else
					return null;
			}
			if (SBXMLPath.elLength(sInt) + SBXMLPath.elLength(sFraction) != 0) {
				// Without a dot every collected digit is integral, so "42" is moved to sInt.
				if (!IsDoted) {
					sInt = sFraction;
					sFraction = "";
				}
				// A literal is never negative: m_bIsNegatif keeps the constructor's false, and
				// only the NaN flag is cleared.
				result = new TElNumberNode(XPath);
				((TElNumberNode)result).Number.m_sInt = sInt;
				((TElNumberNode)result).Number.m_sFraction = sFraction;
				((TElNumberNode)result).Number.m_bIsNaN = false;
				String[] ss = new String[1];
				system.fpc_initialize_array_unicodestring(ss, 0);
				ss[0] = sInt;
				SBUtils.releaseString(ss);
				sInt = ss[0];
				String[] ss1 = new String[1];
				system.fpc_initialize_array_unicodestring(ss1, 0);
				ss1[0] = sFraction;
				SBUtils.releaseString(ss1);
				sFraction = ss1[0];
			}
		}
		return result;
	}

	public final TElNumber getResNumber() {
		TElNumber result = new TElNumber();
		result.m_sInt = this.Number.m_sInt;
		result.m_sFraction = this.Number.m_sFraction;
		result.m_bIsNaN = this.Number.m_bIsNaN;
		result.m_bIsNegatif = this.Number.m_bIsNegatif;
		return result;
	}
	
	public TElNumberNode() {
	}

	public static void fpc_init_typed_consts_helper() {
	}

}
