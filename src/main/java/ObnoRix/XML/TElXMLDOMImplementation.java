/*
 * Creates DOM documents and document types and answers feature queries. createDocument wires an
 * optional document type and a new root element into a fresh document.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBStrUtils;

import org.freepascal.rtl.TObject;
import org.freepascal.rtl.system;

public class TElXMLDOMImplementation extends TObject
{
	static
	{
		fpc_init_typed_consts_helper();
	}

	/**
	 * True only for the feature "xml" in any letter case with version "1.0", "1.1" or "2.0":
	 * ("XML", "2.0") gives true, while ("XML", "3.0") and ("Core", "2.0") give false.
	 */
	public final boolean hasFeature(String Feature, String Version)
	{
		boolean result;
		if (((system.fpc_unicodestr_compare_equal(Version, "1.0") != 0) && (system.fpc_unicodestr_compare_equal(Version, "1.1") != 0) && (system.fpc_unicodestr_compare_equal(Version, "2.0") != 0)) || (system.fpc_unicodestr_compare_equal(SBStrUtils.lowerCase(Feature), "xml") != 0))
		{
			result = false;
		}
		else
		{
			result = true;
		}
		return result;
	}

	/**
	 * The type is created with no owner document and an empty internal subset; createDocument
	 * assigns an owner later.
	 */
	public final TElXMLDOMDocumentType createDocumentType(String QualifiedName, String PublicID, String SystemID)
	{
		TElXMLDOMDocumentType result = null;
		result = new TElXMLDOMDocumentType(null, QualifiedName, PublicID, SystemID, "");
		return result;
	}

	public final TElXMLDOMDocumentType createDocumentType(String QualifiedName, String PublicID, String SystemID, String InternalSubset)
	{
		TElXMLDOMDocumentType result = null;
		result = new TElXMLDOMDocumentType(null, QualifiedName, PublicID, SystemID, InternalSubset);
		return result;
	}

	public final TElXMLDOMDocument createDocument(String NamespaceURI, String QualifiedName, TElXMLDOMDocumentType DocType)
	{
		TElXMLDOMDocument result = null;
		result = new TElXMLDOMDocument();
		result.fImplementation = this;
		// The document type takes the new document as owner before its internal subset is set
		// again and before it is appended as the first child.
		if (DocType != null)
		{
			DocType.fOwnerDocument = result;
			DocType.setInternalSubset(DocType.fInternalSubset);
			result.appendChild(DocType);
		}
		result.appendChild(result.createElementNS(NamespaceURI, QualifiedName));
		// The root name is checked only after the element is built and appended, so an empty
		// QualifiedName raises EXMLDOMSyntax and the new document is not returned.
		String rootName = result.getDocumentElement().fNodeName;
		if ((rootName == null) || (rootName.length() == 0))
		{
			throw new EXMLDOMSyntax(725043, "CreateDocument w/ empty root tag name");
		}
		return result;
	}

	public static void fpc_init_typed_consts_helper()
	{
	}
}
