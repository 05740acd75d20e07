// Stand-in for the Free Pascal JVM runtime library (org.freepascal.rtl), which no registry
// serves: the compiler helpers for strings and dynamic arrays that the generated code calls.
// Pascal strings are 1-based; an empty (nil) string may be null.
package org.freepascal.rtl;

import java.lang.reflect.Array;

public class system
{
	/** 0 when both strings are equal; a null string equals the empty one. */
	public static int fpc_unicodestr_compare_equal(String a, String b)
	{
		return (a == null ? "" : a).equals(b == null ? "" : b) ? 0 : 1;
	}

	public static void fpc_initialize_array_unicodestring(String[] arr, int start)
	{
		for (int i = start; i < arr.length; i++)
			arr[i] = "";
	}

	/** Fills the slots from start on with empty arrays of their type. */
	public static void fpc_initialize_array_dynarr(Object[] arr, int start)
	{
		Class elem = arr.getClass().getComponentType().getComponentType();
		for (int i = start; i < arr.length; i++)
			arr[i] = Array.newInstance(elem, 0);
	}

	/** Returns dest with as much of src copied in as fits. */
	public static Object fpc_setlength_dynarr_generic(Object src, Object dest, boolean deepCopy, boolean initialize)
	{
		if (src != null)
			System.arraycopy(src, 0, dest, 0, Math.min(Array.getLength(src), Array.getLength(dest)));
		return dest;
	}

	/** Copies the character codes of s into arr from start on, count at the most. */
	public static void fpc_tcon_byte_array_from_string(String s, byte[] arr, int start, int count)
	{
		for (int i = 0; i < count && i < s.length(); i++)
			arr[start + i] = (byte) s.charAt(i);
	}

	public static String fpc_uchar_to_unicodestr(char c)
	{
		return String.valueOf(c);
	}

	public static void fpc_unicodestr_concat(String[] dest, String a, String b)
	{
		dest[0] = (a == null ? "" : a) + (b == null ? "" : b);
	}

	public static void fpc_unicodestr_concat_multi(String[] dest, String[] parts)
	{
		StringBuilder sb = new StringBuilder();
		for (String s : parts)
			if (s != null)
				sb.append(s);
		dest[0] = sb.toString();
	}

	/** Sets the character at the 1-based index and returns the changed string. */
	public static String fpc_unicodestr_setchar(String s, int index, char c)
	{
		StringBuilder sb = new StringBuilder(s);
		sb.setCharAt(index - 1, c);
		return sb.toString();
	}

	/** Cuts s[0] to len characters, or pads it with #0. */
	public static void fpc_unicodestr_setlength(String[] s, int len)
	{
		StringBuilder sb = new StringBuilder(s[0] == null ? "" : s[0]);
		sb.setLength(Math.max(len, 0));
		s[0] = sb.toString();
	}
}
