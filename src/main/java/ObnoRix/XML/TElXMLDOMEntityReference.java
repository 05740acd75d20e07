/*
 * Reads and writes an XML entity or character reference. parseFromStream takes "&name;",
 * "&#digits;" or "&#xhex;" from the owner's parser and keeps the name, the decimal digits, or "$"
 * plus the hex digits in fNodeValue. internalSaveToStream turns that value back into output. Save
 * modes 0 and 5 rebuild the reference, while other modes write resolved text, escaped as the
 * parent context needs. fPosInStream and fLenInStream record where the reference was read, so a
 * reload can parse it again.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBStrUtils;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.system;

public class TElXMLDOMEntityReference extends TElXMLDOMNode
{
	/**
	 * Only the constructor assigns this here; parsing puts the name or number into fNodeValue
	 * instead.
	 */
	protected String fNodeName;
	protected String fNodeValue;

	static
	{
		fpc_init_typed_consts_helper();
	}

	@Override
	public int getNodeType()
	{
		int result;
		result = SBXMLCore.ntEntityReference;
		return result;
	}

	@Override
	public String getLocalName()
	{
		String result;
		result = fNodeName;
		return result;
	}

	@Override
	public String getNodeValue()
	{
		String result;
		result = fNodeValue;
		return result;
	}

	@Override
	public void setNodeValue(String aValue)
	{
		fNodeValue = aValue;
	}

	protected TElXMLDOMEntityReference(TElXMLDOMDocument aOwner)
	{
		super(aOwner);
		fNodeName = SBXMLDefs.EmptyXMLString;
		fNodeValue = SBXMLDefs.EmptyXMLString;
	}

	/**
	 * Returns true only when the input starts with "&" and a full reference closed by ";" is read;
	 * fLenInStream is set in either case. Bad references go to raiseExc: for example, "&#;" stores
	 * an empty value and "&#x;" stores "$", and both are rejected as empty.
	 */
	@Override
	protected boolean parseFromStream(short Mode, boolean aReload)
	{
		boolean result;
		result = false;
		// A reload moves the parser back to the saved start and advances one character, so the
		// same text is matched again.
		if (!aReload)
		{
			fPosInStream = (int)parser().getLastPos();
		}
		else
		{
			parser().setSPos(fPosInStream);
			parser().nextChar();
		}
		if (parser().checkFor("&", false))
		{
			// Without "#" the text is a named reference such as "&amp;", whose name is read as a
			// token into fNodeValue.
			if (!parser().checkFor("#", false))
			{
				{
					String[] nv = { fNodeValue };
					boolean nMtok = parser().getNMtok(nv);
					fNodeValue = nv[0];
					if (!nMtok)
					{
						parser().raiseExc("TElXMLDOMEntityReference: entity name expected");
					}
				}
			}
			else
			{
				if (!parser().checkFor("x", false))
				{
					fNodeValue = parser().getWhile(SBXMLCore.ctDigit);
				}
				else
				{
					// hexadecimal character references are stored with a "$" prefix
					String[] nv = { fNodeValue };
					system.fpc_unicodestr_concat(nv, "$", parser().getWhile(SBXMLCore.ctHexdigit));
					fNodeValue = nv[0];
				}
				// Applies to both numeric forms; the hex form holds no digits when it is "$" alone.
				if ((fNodeValue == null) || (fNodeValue.length() < 1) || (system.fpc_unicodestr_compare_equal(fNodeValue, "$") == 0))
				{
					parser().raiseExc("TElXMLDOMEntityReference: entity is empty");
				}
			}
			parser().expectString(";");
			result = true;
		}
		fLenInStream = (int)(parser().getLastPos() - fPosInStream);
		return result;
	}

	@Override
	protected void internalSaveToStream(short aMethod)
	{
		String hs = "";
		// hs is released in the finally block even when the lookup or a write throws.
		try
		{
			switch (aMethod)
			{
				// these modes write the reference itself; other modes write its resolved text
				case 0:
				case 5:
				{
					// strToIntDef yields -1 for names, so any value it reads as a non-negative
					// number is a character reference: "amp" is written as "&amp;" and "65" as
					// "&#65;".
					if ((SBStrUtils.strToIntDef(fNodeValue, -1) < 0))
					{
						hs = fNodeValue;
					}
					else
					{
						if ((fNodeValue.charAt(0) != '$'))
						{
							{
								String[] recordMemberVarHelper_hs = {hs};
								system.fpc_unicodestr_concat(recordMemberVarHelper_hs,"#",fNodeValue);
								hs = recordMemberVarHelper_hs[0];
							}
						}
						else
						{
							{
								String[] recordMemberVarHelper_hs = {hs};
								// The "$" is dropped for the hex form, e.g. "$41" is written as
								// "&#x41;".
								system.fpc_unicodestr_concat(recordMemberVarHelper_hs,"#x",SBStrUtils.stringSubstring(fNodeValue, 2, (fNodeValue.length() - 1)));
								hs = recordMemberVarHelper_hs[0];
							}
						}
					}
					parser().write('&');
					parser().write(hs);
					parser().write(';');
					break;
				}

				default:
				{
					int i;
					// Names are resolved: "apos" becomes "'", "amp" and "lt" stay references,
					// "quot" and "gt" depend on whether the parent is an attribute, and any other
					// name comes from the owning document's lookupEntityByRef.
					if ((SBStrUtils.strToIntDef(fNodeValue, -1) < 0))
					{
						if (system.fpc_unicodestr_compare_equal(fNodeValue, "apos") != 0)
						{
							if ((system.fpc_unicodestr_compare_equal(fNodeValue, "amp") == 0) || (system.fpc_unicodestr_compare_equal(fNodeValue, "lt") == 0))
							{
								{
									String[] recordMemberVarHelper_hs = {hs};
									system.fpc_unicodestr_concat_multi(recordMemberVarHelper_hs,new String[]{"&", fNodeValue, ";"});
									hs = recordMemberVarHelper_hs[0];
								}
							}
							else
							{
								if ((system.fpc_unicodestr_compare_equal(fNodeValue, "quot") != 0))
								{
									if ((system.fpc_unicodestr_compare_equal(fNodeValue, "gt") != 0))
									{
										hs = fOwnerDocument.lookupEntityByRef(fNodeValue);
									}
									else
									{
										if ((fParentNode != null) && fParentNode instanceof TElXMLDOMAttr)
										{
											hs = ">";
										}
										else
										{
											hs = "&gt;";
										}
									}
								}
								else
								{
									if ((fParentNode != null) && fParentNode instanceof TElXMLDOMAttr)
									{
										hs = "&quot;";
									}
									else
									{
										hs = "\"";
									}
								}
							}
						}
						else
						{
							hs = "'";
						}
					}
					else
					{
						i = SBStrUtils.strToInt(fNodeValue);
						switch (i)
						{
							// Tab and line feed stay references inside attributes and become raw
							// characters in text; for example, 10 gives "&#xA;" in an attribute
							// but a newline elsewhere.
							case 9:
								if ((fParentNode != null) && fParentNode instanceof TElXMLDOMAttr)
								{
									hs = "&#x9;";
								}
								else
								{
									hs = "\t";
								}
								break;
							case 10:
								if ((fParentNode != null) && fParentNode instanceof TElXMLDOMAttr)
								{
									hs = "&#xA;";
								}
								else
								{
									hs = "\n";
								}
								break;
							case 38:
							case 60:
								// '&' and '<' stay escaped, as the amp and lt names do.
								hs = (i == 38) ? "&amp;" : "&lt;";
								break;
							case 34:
								// '"' stays escaped inside attributes and '>' in text, as quot
								// and gt do.
								hs = ((fParentNode != null) && fParentNode instanceof TElXMLDOMAttr) ? "&quot;" : "\"";
								break;
							case 62:
								hs = ((fParentNode != null) && fParentNode instanceof TElXMLDOMAttr) ? ">" : "&gt;";
								break;
							default:
								// Code points of 32 or more become the character itself, so 65
								// gives "A"; other control characters become "&#x", their hex
								// digits and ";".
								if (i >= 32)
								{
									hs = new String(Character.toChars(i));
								}
								else
								{
									{
										String[] recordMemberVarHelper_hs = {hs};
										system.fpc_unicodestr_concat_multi(recordMemberVarHelper_hs,new String[]{"&#x", SBUtils.intToHex(i, 0), ";"});
										hs = recordMemberVarHelper_hs[0];
									}
								}
								break;
						}
					}
					parser().write(hs);
					break;
				}
			}
		}
		finally
		{
			String[] recordMemberVarHelper_hs = {hs};
			SBUtils.releaseString(recordMemberVarHelper_hs);
			hs = recordMemberVarHelper_hs[0];
		}
	}

	@Override
	public void Destroy()
	{
		String[] recordMemberVarHelper_fNodeName = {fNodeName};
		SBUtils.releaseString(recordMemberVarHelper_fNodeName);
		fNodeName = recordMemberVarHelper_fNodeName[0];
		String[] recordMemberVarHelper_fNodeValue = {fNodeValue};
		SBUtils.releaseString(recordMemberVarHelper_fNodeValue);
		fNodeValue = recordMemberVarHelper_fNodeValue[0];
		super.Destroy();
	}

	/**
	 * The clone belongs to aCloneOwner and copies only fNodeValue; Deep is not read.
	 */
	@Override
	public TElXMLDOMNode cloneNode(boolean Deep, TElXMLDOMDocument aCloneOwner)
	{
		TElXMLDOMNode result = null;
		result = new TElXMLDOMEntityReference(aCloneOwner);
		((TElXMLDOMEntityReference)result).fNodeValue = fNodeValue;
		return result;
	}

	public TElXMLDOMEntityReference()
	{
	}

	public static void fpc_init_typed_consts_helper()
	{
	}
}
