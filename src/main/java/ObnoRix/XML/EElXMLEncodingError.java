/*
 * Exception type derived from EElXMLError: catching EElXMLError also catches it, and code that
 * needs only this case can catch it directly. Every constructor forwards its arguments untouched
 * to the EElXMLError constructor of the same shape, and the no-argument one relies on Java's
 * implicit super call. The class holds no state, so all message building and code handling live in
 * the base class.
 */
package ObnoRix.XML;

public class EElXMLEncodingError extends EElXMLError {
  static {
    // Executes once on class initialisation; the helper it calls has an empty body, so nothing is
    // prepared.
    fpc_init_typed_consts_helper();
  }

  public EElXMLEncodingError(String AMessage) {
    super(AMessage);
  }

  public EElXMLEncodingError(int AErrorCode, String AMessage) {
    super(AErrorCode, AMessage);
  }

  public EElXMLEncodingError(int AErrorCode, int ASupplErrorCode, String AMessage) {
    // Two codes, AErrorCode and ASupplErrorCode, are forwarded separately, together with a
    // finished message.
    super(AErrorCode, ASupplErrorCode, AMessage);
  }

  public EElXMLEncodingError(int AErrorCode, String AMessage, Exception InnerException) {
    super(AErrorCode, AMessage, InnerException);
  }

  /**
   * The boolean is handed to the base class unchanged; how it affects the text is decided there.
   */
  public EElXMLEncodingError(int AErrorCode, String AMessage, boolean AInsertErrorCodeToMessage) {
    super(AErrorCode, AMessage, AInsertErrorCodeToMessage);
  }

  /**
   * AMessageFormat is a template whose values follow as Param1 to Param4; the overloads differ
   * only in how many values there are and whether each is int or String.
   */
  public EElXMLEncodingError(int AErrorCode, String AMessageFormat, String Param1) {
    super(AErrorCode, AMessageFormat, Param1);
  }

  public EElXMLEncodingError(int AErrorCode, String AMessageFormat, int Param1) {
    super(AErrorCode, AMessageFormat, Param1);
  }

  public EElXMLEncodingError(int AErrorCode, String AMessageFormat, String Param1, int Param2) {
    super(AErrorCode, AMessageFormat, Param1, Param2);
  }

  public EElXMLEncodingError(int AErrorCode, String AMessageFormat, int Param1, String Param2) {
    super(AErrorCode, AMessageFormat, Param1, Param2);
  }

  public EElXMLEncodingError(int AErrorCode, String AMessageFormat, int Param1, int Param2) {
    super(AErrorCode, AMessageFormat, Param1, Param2);
  }

  public EElXMLEncodingError(int AErrorCode, String AMessageFormat, String Param1, String Param2) {
    super(AErrorCode, AMessageFormat, Param1, Param2);
  }

  public EElXMLEncodingError(int AErrorCode, String AMessageFormat, int Param1, int Param2, int Param3) {
    super(AErrorCode, AMessageFormat, Param1, Param2, Param3);
  }

  public EElXMLEncodingError(int AErrorCode, String AMessageFormat, int Param1, int Param2, int Param3, int Param4) {
    super(AErrorCode, AMessageFormat, Param1, Param2, Param3, Param4);
  }

  /**
   * These variants put ASupplErrorCode ahead of the template.
   */
  public EElXMLEncodingError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, String Param1) {
    super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1);
  }

  public EElXMLEncodingError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1) {
    super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1);
  }

  public EElXMLEncodingError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1, int Param2) {
    super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
  }

  public EElXMLEncodingError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1, String Param2) {
    super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
  }

  public EElXMLEncodingError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, String Param1, String Param2) {
    super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
  }

  public EElXMLEncodingError(String Message, int Code) {
    super(Message, Code);
  }

  public EElXMLEncodingError(String Message, int Code, boolean InsertCodeToErrorMessage) {
    super(Message, Code, InsertCodeToErrorMessage);
  }

  /**
   * Params carries the template values as one array, for counts the fixed overloads do not cover.
   */
  public EElXMLEncodingError(String Message, Object[] Params) {
    super(Message, Params);
  }

  public EElXMLEncodingError() {
  }

  /**
   * Accepts any Throwable as the cause, which is wider than the Exception-typed overload.
   */
  public EElXMLEncodingError(String message, Throwable innerException) {
    super(message, innerException);
  }

  public EElXMLEncodingError(Throwable innerException) {
    super(innerException);
  }

  public static void fpc_init_typed_consts_helper() {
  }

}
