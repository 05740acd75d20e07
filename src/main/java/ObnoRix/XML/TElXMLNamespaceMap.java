/*
 * Keeps a prefix-to-URI namespace table as two parallel string lists, FPrefixes and FURIs, where
 * the entries at the same index in each list form one pair. Each method that changes the map adds,
 * replaces or removes at the same position in both lists, so the pairing holds. The constructor
 * and clear both seed the empty prefix bound to an empty URI and the prefix "xml" bound to the XML
 * namespace URI, so a new or cleared map has a count of two. Lookups go by position in either
 * direction: prefix to URI, or URI to prefix.
 */
package ObnoRix.XML;

import ObnoRix.Base.SBUtils;
import ObnoRix.Base.TElStringList;

import org.freepascal.rtl.TObject;

public class TElXMLNamespaceMap extends TObject {
	protected TElStringList FPrefixes;
	protected TElStringList FURIs;
	
	public final int getCount() {
		int i = 0;
		int result = 0;
		result = FPrefixes.getCount();
		return result;
	}
	
	/**
	 * Returns the prefix half of the pair at Index. Valid indexes run from 0 to getCount() - 1;
	 * any other index raises EElXMLError.
	 */
	public final String getPrefix(int Index) {
		String result = "";
		if (Index < 0 || FPrefixes.getCount() <= Index)
			throw new EElXMLError(724995, "Index out of bounds (%d).", Index);
		result = FPrefixes.getString(Index);
		return result;
	}
	
	public final String getURI(int Index) {
		String result = "";
		if (Index < 0 || FURIs.getCount() <= Index)
			throw new EElXMLError(724995, "Index out of bounds (%d).", Index);
		result = FURIs.getString(Index);
		return result;
	}
	
	public TElXMLNamespaceMap() {
		this.FPrefixes = new TElStringList();
		this.FURIs = new TElStringList();
		// Seeds the default (empty) prefix with an empty URI, which addNamespace accepts because
		// the URI is empty.
		this.addNamespace("", "");
		this.addNamespace("xml", "http://www.w3.org/XML/1998/namespace");
	}
	
	@Override
	public void Destroy() {
		Object[] os = new Object[1];
		os[0] = this.FPrefixes;
		SBUtils.freeAndNil(os);
		this.FPrefixes = ((TElStringList)os[0]);
		os[0] = this.FURIs;
		SBUtils.freeAndNil(os);
		this.FURIs = ((TElStringList)os[0]);
		super.Destroy();
	}
	
	/**
	 * Resets to the same two seed entries the constructor adds, not to an empty map.
	 */
	public final void clear() {
		this.FPrefixes.clear();
		this.FURIs.clear();
		this.addNamespace("", "");
		this.addNamespace("xml", "http://www.w3.org/XML/1998/namespace");
	}
	
	/**
	 * Merges the pairs of NSMap into this map in index order. Pairs with an empty or null prefix
	 * are skipped, so the default binding is never copied. A prefix already present keeps its URI
	 * unless OverwriteIfExists is true. A new prefix is appended through addNamespace.
	 */
	public final void add(TElXMLNamespaceMap NSMap, boolean OverwriteIfExists) {
		int index = 0;
		int last = 0;
		int i = 0;
		int pos = 0;
		last = NSMap.getCount() - 1;
		index = 0;
		if (last >= index)
		{
			// Steps back one so the do-while raises index to 0 on its first pass; the loop then
			// visits indexes 0 through last.
			index--;
			do
			{
				index++;
				i = index;
				int prefixLength;
				String prefix = NSMap.getPrefix(i);
				if (prefix == null)
				{
					prefixLength = 0;
				}
				else
				{
					prefixLength = prefix.length();
				}
				if (prefixLength > 0)
				{
					pos = this.FPrefixes.indexOf(NSMap.getPrefix(i));
					if (pos >= 0)
					{
						if (OverwriteIfExists)
						{
							this.FURIs.setString(pos, NSMap.getURI(i));
						}
					}
					else
					{
						this.addNamespace(NSMap.getPrefix(i), NSMap.getURI(i));
					}
				}
			} while (last > index);
		}
	}
	
	/**
	 * Binds Prefix to URI. If the prefix is already listed, its URI is replaced in place;
	 * otherwise a new pair is appended. An empty or null prefix may only take an empty or null
	 * URI, so addNamespace("", "urn:a") throws.
	 */
	public final void addNamespace(String Prefix, String URI) {
		int index = 0;
		int prefixLen;
		if (Prefix == null)
		{
			prefixLen = 0;
		}
		else
		{
			prefixLen = Prefix.length();
		}
		int pos;
		if (prefixLen == 0)
		{
			if (URI == null)
			{
				pos = 0;
			}
			else
			{
				pos = URI.length();
			}
			if (pos > 0)
			{
				throw new EElXMLError(725056, "Cannot override default prefix");
			}
		}
		pos = FPrefixes.indexOf(Prefix);
		if (pos < 0)
		{
			FPrefixes.add(Prefix);
			FURIs.add(URI);
		}
		else {
			FURIs.setString(pos, URI);
		}
	}
	
	/**
	 * Removes the pair from both lists at the prefix's position, so the lists stay aligned. An
	 * unknown prefix is ignored.
	 */
	public final void removeNamespace(String Prefix) {
		int index = 0;
		int pos = FPrefixes.indexOf(Prefix);
		if (pos >= 0) {
			FPrefixes.removeAt(pos);
			FURIs.removeAt(pos);
		}
	}
	
	/**
	 * Returns an empty string for an unknown prefix, which is the same result the seeded default
	 * prefix gives.
	 */
	public final String findNamespace(String Prefix) {
		String result = "";
		int index = 0;
		int pos = this.FPrefixes.indexOf(Prefix);
		if (pos < 0)
		{
			result = "";
		}
		else
		{
			result = this.FURIs.getString(pos);
		}
		return result;
	}
	
	/**
	 * Reverse lookup: returns the prefix paired with the position indexOf reports for URI, or an
	 * empty string when the URI is absent.
	 */
	public final String findPrefix(String URI) {
		String result = "";
		int index = 0;
		int pos = this.FURIs.indexOf(URI);
		if (pos < 0)
		{
			result = "";
		}
		else
		{
			result = this.FPrefixes.getString(pos);
		}
		return result;
	}
	
	static {
		fpc_init_typed_consts_helper();
	}
	
	public static void fpc_init_typed_consts_helper() {}
}
