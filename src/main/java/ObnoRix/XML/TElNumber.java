/*
 * Holds a number as unsigned decimal text split into integer and fraction digits, plus sign and
 * NaN flags. setReal writes a double into that form, and getReal and getInteger read it back. A
 * new instance is NaN with empty parts until setReal runs or package code sets the fields
 * directly.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBStrUtils;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.TObject;
import org.freepascal.rtl.system;

public class TElNumber extends TObject {
	static {
		fpc_init_typed_consts_helper();
	}

	@Override
	public void Destroy() {
		String[] ss = new String[1];
		system.fpc_initialize_array_unicodestring(ss, 0);
		ss[0] = m_sInt;
		SBUtils.releaseString(ss);
		m_sInt = ss[0];
		String[] ss1 = new String[1];
		system.fpc_initialize_array_unicodestring(ss1, 0);
		ss1[0] = m_sFraction;
		SBUtils.releaseString(ss1);
		m_sFraction = ss1[0];
		super.Destroy();
	}
	
	public final boolean isNaN() {
		boolean result = false;
		result = m_bIsNaN;
		return result;
	}

	public final boolean isInteger() {
		boolean result = false;
		// setReal turns 3.0 into "3" and "0", so a lone "0" fraction also counts as integral.
		if ((SBXMLPath.elLength(m_sFraction) == 0) || system.fpc_unicodestr_compare_equal(m_sFraction, "0") == 0) {
			result = true;
		}
		else
			result = false;
		return result;
	}

	public final int getInteger() {
		int result = 0;
		// Only integer digits are used, so -2.7 gives -2 and ".5" gives 0.
		if (SBXMLPath.elLength(m_sInt) > 0) {
			result = SBStrUtils.strToInt(m_sInt);
			if (m_bIsNegatif) {
				result = -result;
			}
		}
		else
			result = 0;
		return result;
	}

	/**
	 * Ignores m_bIsNaN, so a fresh instance reads as 0. The padding zeros keep empty parts
	 * parseable: "" and "5" give "0.50".
	 */
	public final double getReal() {
		double result = 0;
		int i = 0;
		result = 0;
		// Parsed as one decimal text, so digits past the int range are kept: "12" and "25" give 12.25.
		result = Double.parseDouble("0" + m_sInt + "." + m_sFraction + "0");
		if (m_bIsNegatif) {
			result = -result;
		}
		return result;
	}

	/**
	 * BigDecimal.valueOf throws NumberFormatException for NaN or an infinite Value. The magnitude
	 * is split at the dot: 12.25 gives "12" and "25", and 1e20 gives 21 digits with an empty
	 * fraction.
	 */
	public final void setReal(double Value) {
		long i = 0;
		m_bIsNaN = false;
		{
			TElNumber number = this;
			if (0 <= Value) {
				number.m_bIsNegatif = false;
			}
			else
				number.m_bIsNegatif = true;
		}
		if (m_bIsNegatif) {
			Value = -1 * Value;
		}
		m_sInt = java.math.BigDecimal.valueOf(Value).toPlainString();
		i = SBXMLPath.xElPos(".", m_sInt);

		if (i < 1) {
			i = SBXMLPath.xElPos(",", m_sInt);
		}
		if (i < 1) {
			this.m_sFraction = "";
		}
		else {
			this.m_sFraction = SBXMLPath.xElCopy(m_sInt, (int)(i + 1), (int)(SBXMLPath.elLength(m_sInt) - i));
			this.m_sInt = SBXMLPath.xElCopy(m_sInt, 1, (int)(i - 1));
		}
	}

	public TElNumber() {
		m_sInt = SBXMLDefs.EmptyXMLString;
		m_sFraction = SBXMLDefs.EmptyXMLString;
		m_bIsNaN = true;
		m_bIsNegatif = false;
	}

	public static void fpc_init_typed_consts_helper() {
	}
	
	String m_sInt;
	String m_sFraction;
	boolean m_bIsNaN;
	boolean m_bIsNegatif;
}
