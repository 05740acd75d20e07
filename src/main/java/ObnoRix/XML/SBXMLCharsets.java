package ObnoRix.XML;

public final class SBXMLCharsets
{
	/*
		UTF-8 Multibyte Sequence Structure
		1st Byte   2nd Byte   3rd Byte   4th Byte   5th Byte   6th Byte   Bits for code point     Corresponding bits of code point
		0xxxxxxx                                               7             00000000xxxxxxx         00xxxxxxx
		110xxxxx   10xxxxxx                                    11            00000xxxxxyyyyyy        xxxxxyyyyyy
		1110xxxx   10xxxxxx   10xxxxxx                         16            xxxxyyyyyyzzzzzz
		11110xxx   10xxxxxx   10xxxxxx   10xxxxxx              21            000xxxyyyyyyzzzzzzwwwwww
		111110xx   10xxxxxx   10xxxxxx   10xxxxxx   10xxxxxx   26            00xxyyyyyyzzzzzzwwwwwwvvvvvv
		1111110x   10xxxxxx   10xxxxxx   10xxxxxx   10xxxxxx   10xxxxxx      31            0xyyyyyyzzzzzzwwwwwwvvvvvvuuuuuu
	 */

	public static final int BUFFER_SIZE = 1024*256 /* 256 kB */;
	/**
	 * The %d placeholder is filled with the offending character position when this message is
	 * formatted.
	 */
	static final String SFXMLInvalidCharacterAtPosition = "Invalid character at position: %d";
	static final String SXMLUnexpectedEOF = "TElXMLCodec: unexpected end of file or invalid stream position";
	/**
	 * 16 * 1024 = 16384 fits in a short without wrapping.
	 */
	static final short BLOCK_SIZE = 16*1024;
	// 32 kB wraps around to -32768 in a short
	static final short BLOCK_SIZE2 = (short)(32*1024);
}
