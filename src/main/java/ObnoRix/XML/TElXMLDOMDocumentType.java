package ObnoRix.XML;

import ObnoRix.Base.ArrayList;
import ObnoRix.Base.SBUtils;

import org.freepascal.rtl.system;

/**
 * Document type node (DOCTYPE). It keeps the name, the public and system identifiers and the text
 * of the internal subset, and takes from that subset the internal general entities (fEntities,
 * tEntityData: s1 name, s2 replacement text) and the attribute defaults of the ATTLIST declarations
 * (fDefAttrs, tDefAttrData: s1 element name, s2 attribute name, s3 default value). Parameter
 * entities and external entities are not read.
 */
public class TElXMLDOMDocumentType extends TElXMLDOMNode
{
	protected String fNodeName;
	protected String fPublicID;
	protected String fSystemID;
	protected String fInternalSubset;
	protected ArrayList fEntities;
	protected ArrayList fDefAttrs;

	static
	{
		fpc_init_typed_consts_helper();
	}

	@Override
	public int getNodeType()
	{
		int result = 0;
		result = SBXMLCore.ntDocumentType;
		return result;
	}

	@Override
	public String getLocalName()
	{
		String result = "";
		result = this.fNodeName;
		return result;
	}

	protected TElXMLDOMDocumentType(TElXMLDOMDocument aOwner)
	{
		super(aOwner);
		this.fNodeName = SBXMLDefs.EmptyXMLString;
		this.fPublicID = SBXMLDefs.EmptyXMLString;
		this.fSystemID = SBXMLDefs.EmptyXMLString;
		this.fInternalSubset = SBXMLDefs.EmptyXMLString;
		this.fEntities = new ArrayList();
		this.fDefAttrs = new ArrayList();
	}

	/**
	 * aOwner may be null (TElXMLDOMImplementation.createDocumentType); the declarations of
	 * aInternalSubset are read at once, and again by setInternalSubset when the node is re-owned.
	 */
	protected TElXMLDOMDocumentType(TElXMLDOMDocument aOwner, String aName, String aPublicID, String aSystemID, String aInternalSubset)
	{
		this(aOwner);
		this.fNodeName = (aName == null) ? SBXMLDefs.EmptyXMLString : aName;
		this.fPublicID = (aPublicID == null) ? SBXMLDefs.EmptyXMLString : aPublicID;
		this.fSystemID = (aSystemID == null) ? SBXMLDefs.EmptyXMLString : aSystemID;
		this.setInternalSubset(aInternalSubset);
	}

	/**
	 * Reads "<!DOCTYPE name [SYSTEM "uri" | PUBLIC "pubid" "uri"] [[ subset ]]>" from the
	 * document parser, which stands on the "<" (the caller's look-ahead is recalled). On reload
	 * the parser is moved back to where the node began.
	 */
	@Override
	protected boolean parseFromStream(short Mode, boolean aReload)
	{
		final DocTypeParseVars vars = new DocTypeParseVars();
		boolean result = false;
		String name = "";
		String subset = "";
		vars.self = this;
		result = false;
		if (!aReload)
		{
			this.fPosInStream = (int)vars.self.parser().getLastPos();
		}
		else
		{
			vars.self.parser().setSPos(this.fPosInStream);
			vars.self.parser().nextChar();
		}
		try
		{
			if (!vars.self.parser().checkFor("<!DOCTYPE", false))
			{
				vars.self.parser().raiseExc("TElXMLDOMDocumentType: invalid DOCTYPE signature");
			}
			else
			{
				vars.self.parser().expectBlank();
				{
					String[] nameRef = new String[]{name};
					boolean nMtok = vars.self.parser().getNMtok(nameRef);
					name = nameRef[0];
					if (!nMtok)
					{
						vars.self.parser().raiseExc("TElXMLDOMDocumentType: document type name expected");
					}
				}
				vars.self.fNodeName = name;
				vars.self.fPublicID = SBXMLDefs.EmptyXMLString;
				vars.self.fSystemID = SBXMLDefs.EmptyXMLString;
				vars.self.parser().skipBlank();
				if (vars.self.parser().checkFor("SYSTEM", false))
				{
					vars.self.parser().expectBlank();
					vars.self.fSystemID = readStreamLiteral(vars);
					vars.self.parser().skipBlank();
				}
				else if (vars.self.parser().checkFor("PUBLIC", false))
				{
					vars.self.parser().expectBlank();
					vars.self.fPublicID = readStreamLiteral(vars);
					vars.self.parser().skipBlank();
					vars.self.fSystemID = readStreamLiteral(vars);
					vars.self.parser().skipBlank();
				}
				subset = SBXMLDefs.EmptyXMLString;
				if (vars.self.parser().checkFor("[", false))
				{
					subset = readInternalSubset(vars);
					vars.self.parser().expectString("]");
					vars.self.parser().skipBlank();
				}
				vars.self.parser().expectString(">");
				vars.self.setInternalSubset(subset);
				result = true;
			}
			this.fLenInStream = (int)(vars.self.parser().getLastPos() - this.fPosInStream);
		}
		finally
		{
			String[] ss = new String[]{name};
			SBUtils.releaseString(ss);
			name = ss[0];
			String[] ss1 = new String[]{subset};
			SBUtils.releaseString(ss1);
			subset = ss1[0];
		}
		return result;
	}

	/**
	 * Reads a quoted literal; the parser stands on the opening quote and is left just past the
	 * closing one.
	 */
	private static final String readStreamLiteral(final DocTypeParseVars vars)
	{
		String result = "";
		char q = '\u0000';
		String[] loc = new String[]{result};
		q = vars.self.parser().getLast();
		if ((q != '"') && (q != '\''))
		{
			vars.self.parser().raiseExc("TElXMLDOMDocumentType: quotes expected");
		}
		vars.self.parser().nextChar();
		vars.self.parser().bufInit(loc);
		while (vars.self.parser().getLast() != q)
		{
			if (vars.self.parser().seof())
			{
				vars.self.parser().raiseExc("TElXMLDOMDocumentType: premature end of stream");
			}
			vars.self.parser().bufAddChar(loc, vars.self.parser().getLast());
			vars.self.parser().nextChar();
		}
		vars.self.parser().bufFlush(loc);
		result = loc[0];
		vars.self.parser().expectString(system.fpc_uchar_to_unicodestr(q));
		return result;
	}

	/**
	 * Collects the text after "[" up to the "]" that closes the internal subset; a "]" inside a
	 * quoted literal, a comment or a processing instruction does not close it. The parser is left
	 * on that "]".
	 */
	private static final String readInternalSubset(final DocTypeParseVars vars)
	{
		String result = "";
		char c = '\u0000';
		StringBuilder sb = new StringBuilder();
		while (true)
		{
			c = vars.self.parser().getLast();
			if (c == ']')
			{
				break;
			}
			if (vars.self.parser().seof())
			{
				vars.self.parser().raiseExc("TElXMLDOMDocumentType: unterminated internal subset");
			}
			if ((c == '"') || (c == '\''))
			{
				vars.self.parser().nextChar();
				sb.append(c);
				copyUntil(vars, sb, system.fpc_uchar_to_unicodestr(c));
			}
			else if ((c == '<') && vars.self.parser().checkFor("<!--", false))
			{
				sb.append("<!--");
				copyUntil(vars, sb, "-->");
			}
			else if ((c == '<') && vars.self.parser().checkFor("<?", false))
			{
				sb.append("<?");
				copyUntil(vars, sb, "?>");
			}
			else
			{
				sb.append(c);
				vars.self.parser().nextChar();
			}
		}
		result = sb.toString();
		return result;
	}

	/**
	 * Appends everything up to and including aStop to aRes and leaves the parser past aStop.
	 */
	private static final void copyUntil(final DocTypeParseVars vars, StringBuilder aRes, String aStop)
	{
		while (!vars.self.parser().checkFor(aStop, false))
		{
			if (vars.self.parser().seof())
			{
				vars.self.parser().raiseExc("TElXMLDOMDocumentType: unterminated internal subset");
			}
			aRes.append(vars.self.parser().getLast());
			vars.self.parser().nextChar();
		}
		aRes.append(aStop);
	}

	/**
	 * Writes the DOCTYPE as read for methods 0 and 5; canonical methods omit it.
	 */
	@Override
	protected void internalSaveToStream(short aMethod)
	{
		final DocTypeSaveVars vars = new DocTypeSaveVars();
		vars.self = this;
		switch (aMethod)
		{
			case 0:
			case 5:
			{
				vars.self.parser().write("<!DOCTYPE ");
				vars.self.parser().write(vars.self.fNodeName);
				if (((vars.self.fPublicID == null) ? 0 : vars.self.fPublicID.length()) > 0)
				{
					vars.self.parser().write(" PUBLIC ");
					writeLiteral(vars, vars.self.fPublicID);
					vars.self.parser().write((char)32);
					writeLiteral(vars, vars.self.fSystemID);
				}
				else if (((vars.self.fSystemID == null) ? 0 : vars.self.fSystemID.length()) > 0)
				{
					vars.self.parser().write(" SYSTEM ");
					writeLiteral(vars, vars.self.fSystemID);
				}
				if (((vars.self.fInternalSubset == null) ? 0 : vars.self.fInternalSubset.length()) > 0)
				{
					vars.self.parser().write(" [");
					vars.self.parser().write(vars.self.fInternalSubset);
					vars.self.parser().write((char)93);
				}
				vars.self.parser().write((char)62);
				break;
			}
			default:
			{
				// canonical XML has no document type declaration
				break;
			}
		}
	}

	/**
	 * Double quotes unless the value holds one.
	 */
	private static final void writeLiteral(final DocTypeSaveVars vars, String aValue)
	{
		char q = '"';
		if ((aValue != null) && (aValue.indexOf('"') >= 0))
		{
			q = '\'';
		}
		vars.self.parser().write(q);
		vars.self.parser().write(aValue);
		vars.self.parser().write(q);
	}

	/**
	 * Stores aValue as the internal subset and reads its declarations again: the internal general
	 * entities "<!ENTITY name "value">" (character references expanded) and the defaults of
	 * "<!ATTLIST element attr TYPE default ...>" (#REQUIRED and #IMPLIED give none, "#FIXED "v""
	 * gives v). The first declaration of an entity or of an element's attribute wins. Anything
	 * malformed is skipped up to the next ">".
	 */
	public final void setInternalSubset(String aValue)
	{
		String s = "";
		int[] p = new int[]{0};
		String name = "";
		String elem = "";
		String hs = "";
		String typ = "";
		boolean isCData = false;
		if (!SBXMLCore.XMLCharPropsInitialized)
		{
			SBXMLCore.initializeXMLCharProps();
		}
		s = (aValue == null) ? SBXMLDefs.EmptyXMLString : aValue;
		this.fInternalSubset = s;
		this.clearDeclarations();
		try
		{
			while (p[0] < s.length())
			{
				this.skipBlanks(s, p);
				if (p[0] >= s.length())
				{
					break;
				}
				if (s.startsWith("<!--", p[0]))
				{
					this.skipPast(s, p, "-->");
				}
				else if (s.startsWith("<?", p[0]))
				{
					this.skipPast(s, p, "?>");
				}
				else if (s.startsWith("<!ENTITY", p[0]))
				{
					p[0] += 8;
					this.skipBlanks(s, p);
					name = this.readName(s, p);
					if ((name.length() > 0) && this.skipBlanks(s, p))
					{
						hs = this.readLiteral(s, p);
						// "%" (parameter entity) gives no name; SYSTEM/PUBLIC gives no literal
						if ((hs != null) && (this.findEntity(name) == null))
						{
							tEntityData d = new tEntityData();
							d.s1 = name;
							d.s2 = this.expandCharRefs(hs);
							this.fEntities.add(d);
						}
					}
					this.skipDecl(s, p);
				}
				else if (s.startsWith("<!ATTLIST", p[0]))
				{
					p[0] += 9;
					this.skipBlanks(s, p);
					elem = this.readName(s, p);
					while (elem.length() > 0)
					{
						this.skipBlanks(s, p);
						name = this.readName(s, p);
						if ((name.length() == 0) || !this.skipBlanks(s, p))
						{
							break;
						}
						// attribute type: a keyword, NOTATION (...), or an enumeration (a|b)
						isCData = false;
						if ((p[0] < s.length()) && (s.charAt(p[0]) == '('))
						{
							this.skipPast(s, p, ")");
						}
						else
						{
							typ = this.readName(s, p);
							if (typ.length() == 0)
							{
								break;
							}
							isCData = (system.fpc_unicodestr_compare_equal(typ, "CDATA") == 0);
							if (system.fpc_unicodestr_compare_equal(typ, "NOTATION") == 0)
							{
								this.skipBlanks(s, p);
								if ((p[0] < s.length()) && (s.charAt(p[0]) == '('))
								{
									this.skipPast(s, p, ")");
								}
							}
						}
						this.skipBlanks(s, p);
						// default declaration
						hs = null;
						if ((p[0] < s.length()) && (s.charAt(p[0]) == '#'))
						{
							p[0]++;
							typ = this.readName(s, p);
							if (system.fpc_unicodestr_compare_equal(typ, "FIXED") == 0)
							{
								this.skipBlanks(s, p);
								hs = this.readLiteral(s, p);
								if (hs == null)
								{
									break;
								}
							}
							else if ((system.fpc_unicodestr_compare_equal(typ, "REQUIRED") != 0) && (system.fpc_unicodestr_compare_equal(typ, "IMPLIED") != 0))
							{
								break;
							}
						}
						else
						{
							hs = this.readLiteral(s, p);
							if (hs == null)
							{
								break;
							}
						}
						if ((hs != null) && (this.findDefAttr(elem, name) == null))
						{
							tDefAttrData d = new tDefAttrData();
							d.s1 = elem;
							d.s2 = name;
							d.s3 = this.normalizeAttValue(hs, isCData, 0);
							this.fDefAttrs.add(d);
						}
					}
					this.skipDecl(s, p);
				}
				else if (s.charAt(p[0]) == '<')
				{
					// <!ELEMENT, <!NOTATION and anything else
					this.skipDecl(s, p);
				}
				else if (s.charAt(p[0]) == '%')
				{
					this.skipPast(s, p, ";");
				}
				else
				{
					p[0]++;
				}
			}
		}
		finally
		{
			String[] ss = new String[]{name};
			SBUtils.releaseString(ss);
			name = ss[0];
			String[] ss1 = new String[]{elem};
			SBUtils.releaseString(ss1);
			elem = ss1[0];
			String[] ss2 = new String[]{hs};
			SBUtils.releaseString(ss2);
			hs = ss2[0];
			String[] ss3 = new String[]{typ};
			SBUtils.releaseString(ss3);
			typ = ss3[0];
		}
	}

	private void clearDeclarations()
	{
		int i = 0;
		for (i = 0; i <= this.fEntities.getCount() - 1; i++)
		{
			Object[] os = new Object[]{this.fEntities.getItem(i)};
			SBUtils.freeAndNil(os);
		}
		this.fEntities.clear();
		for (i = 0; i <= this.fDefAttrs.getCount() - 1; i++)
		{
			Object[] os = new Object[]{this.fDefAttrs.getItem(i)};
			SBUtils.freeAndNil(os);
		}
		this.fDefAttrs.clear();
	}

	/**
	 * Returns true if at least one blank was skipped.
	 */
	private boolean skipBlanks(String s, int[] p)
	{
		boolean result = false;
		result = false;
		while ((p[0] < s.length()) && SBXMLCore.isXMLblank(s.charAt(p[0])))
		{
			p[0]++;
			result = true;
		}
		return result;
	}

	/**
	 * Moves p past the next aStop, or to the end of s.
	 */
	private void skipPast(String s, int[] p, String aStop)
	{
		int i = s.indexOf(aStop, p[0]);
		if (i < 0)
		{
			p[0] = s.length();
		}
		else
		{
			p[0] = i + aStop.length();
		}
	}

	/**
	 * Moves p past the ">" that ends the current declaration; quoted literals may hold ">".
	 */
	private void skipDecl(String s, int[] p)
	{
		char c = '\u0000';
		while (p[0] < s.length())
		{
			c = s.charAt(p[0]);
			p[0]++;
			if (c == '>')
			{
				break;
			}
			if ((c == '"') || (c == '\''))
			{
				this.skipPast(s, p, system.fpc_uchar_to_unicodestr(c));
			}
		}
	}

	private String readName(String s, int[] p)
	{
		String result = "";
		int start = p[0];
		if ((p[0] < s.length()) && SBXMLCore.isXMLnmtok1(s.charAt(p[0])))
		{
			p[0]++;
			while ((p[0] < s.length()) && SBXMLCore.isXMLnmtok(s.charAt(p[0])))
			{
				p[0]++;
			}
		}
		result = s.substring(start, p[0]);
		return result;
	}

	/**
	 * Returns the text between the quotes and moves p past the closing one; null (p unchanged) if
	 * p is not on a quote or the literal is not closed.
	 */
	private String readLiteral(String s, int[] p)
	{
		String result = null;
		char q = '\u0000';
		int i = 0;
		if (p[0] < s.length())
		{
			q = s.charAt(p[0]);
			if ((q == '"') || (q == '\''))
			{
				i = s.indexOf(q, p[0] + 1);
				if (i >= 0)
				{
					result = s.substring(p[0] + 1, i);
					p[0] = i + 1;
				}
			}
		}
		return result;
	}

	/**
	 * Value of the character reference "&#...;" or "&#x...;" that starts at p, or -1.
	 */
	private int charRefValue(String s, int p, int e)
	{
		int result = -1;
		try
		{
			if ((e > p + 3) && (s.charAt(p + 2) == 'x'))
			{
				result = Integer.parseInt(s.substring(p + 3, e), 16);
			}
			else if (e > p + 2)
			{
				result = Integer.parseInt(s.substring(p + 2, e), 10);
			}
		}
		catch (NumberFormatException ex)
		{
			result = -1;
		}
		if ((result < 0) || (result > 0x10FFFF))
		{
			result = -1;
		}
		return result;
	}

	/**
	 * The replacement text of an entity value: character references are replaced by their
	 * characters, entity references stay as they are.
	 */
	private String expandCharRefs(String aValue)
	{
		String result = "";
		StringBuilder sb = new StringBuilder();
		int i = 0;
		int e = 0;
		int code = 0;
		while (i < aValue.length())
		{
			if (aValue.startsWith("&#", i))
			{
				e = aValue.indexOf(';', i);
				code = (e < 0) ? -1 : this.charRefValue(aValue, i, e);
				if (code >= 0)
				{
					sb.appendCodePoint(code);
					i = e + 1;
					continue;
				}
			}
			sb.append(aValue.charAt(i));
			i++;
		}
		result = sb.toString();
		return result;
	}

	/**
	 * Attribute-value normalization of a default value: references are replaced (declared
	 * entities recursively), blanks become spaces, and for types other than CDATA spaces are
	 * trimmed and collapsed.
	 */
	private String normalizeAttValue(String aValue, boolean aCData, int aDepth)
	{
		String result = "";
		StringBuilder sb = new StringBuilder();
		int i = 0;
		int e = 0;
		int code = 0;
		char c = '\u0000';
		String ref = "";
		tEntityData d = null;
		while (i < aValue.length())
		{
			c = aValue.charAt(i);
			if (c == '&')
			{
				e = aValue.indexOf(';', i);
				if (e > i + 1)
				{
					if (aValue.charAt(i + 1) == '#')
					{
						code = this.charRefValue(aValue, i, e);
						if (code >= 0)
						{
							sb.appendCodePoint(code);
							i = e + 1;
							continue;
						}
					}
					else
					{
						ref = aValue.substring(i + 1, e);
						if (predefinedEntity(ref) != null)
						{
							sb.append(predefinedEntity(ref));
							i = e + 1;
							continue;
						}
						d = this.findEntity(ref);
						if ((d != null) && (aDepth < 16))
						{
							sb.append(this.normalizeAttValue(d.s2, true, aDepth + 1));
							i = e + 1;
							continue;
						}
					}
				}
				sb.append(c);
			}
			else if ((c == (char)9) || (c == (char)10) || (c == (char)13))
			{
				sb.append(' ');
			}
			else
			{
				sb.append(c);
			}
			i++;
		}
		result = sb.toString();
		if (!aCData)
		{
			result = result.trim().replaceAll(" {2,}", " ");
		}
		return result;
	}

	private static String predefinedEntity(String aName)
	{
		String result = null;
		if (system.fpc_unicodestr_compare_equal(aName, "lt") == 0)
			result = "<";
		else if (system.fpc_unicodestr_compare_equal(aName, "gt") == 0)
			result = ">";
		else if (system.fpc_unicodestr_compare_equal(aName, "amp") == 0)
			result = "&";
		else if (system.fpc_unicodestr_compare_equal(aName, "apos") == 0)
			result = "'";
		else if (system.fpc_unicodestr_compare_equal(aName, "quot") == 0)
			result = "\"";
		return result;
	}

	private tEntityData findEntity(String aName)
	{
		tEntityData result = null;
		int i = 0;
		for (i = 0; i <= this.fEntities.getCount() - 1; i++)
		{
			if (system.fpc_unicodestr_compare_equal(((tEntityData)this.fEntities.getItem(i)).s1, aName) == 0)
			{
				result = (tEntityData)this.fEntities.getItem(i);
				break;
			}
		}
		return result;
	}

	private tDefAttrData findDefAttr(String aElement, String aAttr)
	{
		tDefAttrData result = null;
		int i = 0;
		tDefAttrData d = null;
		for (i = 0; i <= this.fDefAttrs.getCount() - 1; i++)
		{
			d = (tDefAttrData)this.fDefAttrs.getItem(i);
			if ((system.fpc_unicodestr_compare_equal(d.s1, aElement) == 0) && (system.fpc_unicodestr_compare_equal(d.s2, aAttr) == 0))
			{
				result = d;
				break;
			}
		}
		return result;
	}

	/**
	 * References to other declared entities inside a replacement text are replaced too, up to a
	 * fixed depth; predefined entities and character references are left as they are.
	 */
	private String expandEntityRefs(String aValue, int aDepth)
	{
		String result = "";
		StringBuilder sb = new StringBuilder();
		int i = 0;
		int e = 0;
		tEntityData d = null;
		String ref = "";
		while (i < aValue.length())
		{
			if ((aValue.charAt(i) == '&') && (aDepth < 16))
			{
				e = aValue.indexOf(';', i);
				if ((e > i + 1) && (aValue.charAt(i + 1) != '#'))
				{
					ref = aValue.substring(i + 1, e);
					d = (predefinedEntity(ref) == null) ? this.findEntity(ref) : null;
					if (d != null)
					{
						sb.append(this.expandEntityRefs(d.s2, aDepth + 1));
						i = e + 1;
						continue;
					}
				}
			}
			sb.append(aValue.charAt(i));
			i++;
		}
		result = sb.toString();
		return result;
	}

	/**
	 * Replacement text of the internal entity aRef ("who" for "&who;"), or an empty string if the
	 * internal subset does not declare it.
	 */
	public final String lookupEntityByRef(String aRef)
	{
		String result = "";
		tEntityData d = null;
		result = SBXMLDefs.EmptyXMLString;
		d = this.findEntity(aRef);
		if (d != null)
		{
			result = this.expandEntityRefs(d.s2, 1);
		}
		return result;
	}

	public final String getName()
	{
		String result = "";
		result = this.fNodeName;
		return result;
	}

	public final String getPublicID()
	{
		String result = "";
		result = this.fPublicID;
		return result;
	}

	public final String getSystemID()
	{
		String result = "";
		result = this.fSystemID;
		return result;
	}

	public final String getInternalSubset()
	{
		String result = "";
		result = this.fInternalSubset;
		return result;
	}

	@Override
	public void Destroy()
	{
		if (this.fEntities != null)
		{
			this.clearDeclarations();
		}
		Object[] os = new Object[]{this.fEntities};
		SBUtils.freeAndNil(os);
		this.fEntities = (ArrayList)os[0];
		Object[] os1 = new Object[]{this.fDefAttrs};
		SBUtils.freeAndNil(os1);
		this.fDefAttrs = (ArrayList)os1[0];
		String[] ss = new String[]{this.fNodeName};
		SBUtils.releaseString(ss);
		this.fNodeName = ss[0];
		String[] ss1 = new String[]{this.fPublicID};
		SBUtils.releaseString(ss1);
		this.fPublicID = ss1[0];
		String[] ss2 = new String[]{this.fSystemID};
		SBUtils.releaseString(ss2);
		this.fSystemID = ss2[0];
		String[] ss3 = new String[]{this.fInternalSubset};
		SBUtils.releaseString(ss3);
		this.fInternalSubset = ss3[0];
		super.Destroy();
	}

	/**
	 * Deep is ignored: the clone reads its declarations from the copied internal subset.
	 */
	@Override
	public TElXMLDOMNode cloneNode(boolean Deep, TElXMLDOMDocument aCloneOwner)
	{
		TElXMLDOMNode result = null;
		result = new TElXMLDOMDocumentType(aCloneOwner, this.fNodeName, this.fPublicID, this.fSystemID, this.fInternalSubset);
		return result;
	}

	public static void fpc_init_typed_consts_helper()
	{
	}
}
