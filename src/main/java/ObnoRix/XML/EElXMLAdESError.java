package ObnoRix.XML;

/**
 * Error type for XAdES processing. Because it derives from EElXMLSecurityError, handlers that
 * catch that type also catch this one.
 */
public class EElXMLAdESError extends EElXMLSecurityError {
  static {
    // Runs the empty static helper on class load; it has no effect for now.
    fpc_init_typed_consts_helper();
  }

  /**
   // Creates exception object with the specified message.
   */
  public EElXMLAdESError(String AMessage) {
    super(AMessage);
  }

  /**
   // Creates exception object with the specified message and error code.
   */
  public EElXMLAdESError(int AErrorCode, String AMessage) {
    super(AErrorCode, AMessage);
  }

  /**
   // Creates exception object with the specified message and error code.
   */
  public EElXMLAdESError(int AErrorCode, int ASupplErrorCode, String AMessage) {
    super(AErrorCode, ASupplErrorCode, AMessage);
  }

  /**
   // Creates exception object with the specified message and inner exception.
   */
  public EElXMLAdESError(int AErrorCode, String AMessage, Exception InnerException) {
    super(AErrorCode, AMessage, InnerException);
  }

  /**
   // Creates exception object with the specified partial message (optionally inserting error code to
   // message) and error code.
   */
  public EElXMLAdESError(int AErrorCode, String AMessage, boolean AInsertErrorCodeToMessage) {
    super(AErrorCode, AMessage, AInsertErrorCodeToMessage);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElXMLAdESError(int AErrorCode, String AMessageFormat, String Param1) {
    super(AErrorCode, AMessageFormat, Param1);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElXMLAdESError(int AErrorCode, String AMessageFormat, int Param1) {
    super(AErrorCode, AMessageFormat, Param1);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElXMLAdESError(int AErrorCode, String AMessageFormat, String Param1, int Param2) {
    super(AErrorCode, AMessageFormat, Param1, Param2);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElXMLAdESError(int AErrorCode, String AMessageFormat, int Param1, String Param2) {
    super(AErrorCode, AMessageFormat, Param1, Param2);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElXMLAdESError(int AErrorCode, String AMessageFormat, int Param1, int Param2) {
    super(AErrorCode, AMessageFormat, Param1, Param2);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElXMLAdESError(int AErrorCode, String AMessageFormat, String Param1, String Param2) {
    super(AErrorCode, AMessageFormat, Param1, Param2);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElXMLAdESError(int AErrorCode, String AMessageFormat, int Param1, int Param2, int Param3) {
    super(AErrorCode, AMessageFormat, Param1, Param2, Param3);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElXMLAdESError(int AErrorCode, String AMessageFormat, int Param1, int Param2, int Param3, int Param4) {
    super(AErrorCode, AMessageFormat, Param1, Param2, Param3, Param4);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElXMLAdESError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, String Param1) {
    super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElXMLAdESError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1) {
    super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElXMLAdESError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1, int Param2) {
    super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElXMLAdESError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1, String Param2) {
    super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElXMLAdESError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, String Param1, String Param2) {
    super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
  }

  /**
   * Message comes first and the code second, the reverse of the (int, String) constructor.
   */
  public EElXMLAdESError(String Message, int Code) {
    super(Message, Code);
  }

  public EElXMLAdESError(String Message, int Code, boolean InsertCodeToErrorMessage) {
    super(Message, Code, InsertCodeToErrorMessage);
  }

  public EElXMLAdESError(String Message, Object[] Params) {
    super(Message, Params);
  }

  /**
   * Creates the error with no message and no code set here.
   */
  public EElXMLAdESError() {
  }

  /**
   * Keeps innerException as the cause, so the original failure is not lost.
   */
  public EElXMLAdESError(String message, Throwable innerException) {
    super(message, innerException);
  }

  public EElXMLAdESError(Throwable innerException) {
    super(innerException);
  }

  /**
   * Intentionally empty; it exists so the static block has something to call.
   */
  public static void fpc_init_typed_consts_helper() {
  }

}
