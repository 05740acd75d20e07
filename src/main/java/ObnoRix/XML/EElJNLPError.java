package ObnoRix.XML;

import ObnoRix.Base.EObnoRixError;

/**
 * Error type raised for JNLP handling. Every constructor only forwards to EObnoRixError, so
 * message formatting and error codes follow that base class.
 */
public class EElJNLPError extends EObnoRixError {
  static {
    // Runs the static helper once, when the class is first loaded. The helper is empty here, so
    // this has no effect for now.
    fpc_init_typed_consts_helper();
  }

  /**
   // Creates exception object with the specified message.
   */
  public EElJNLPError(String AMessage) {
    super(AMessage);
  }

  /**
   // Creates exception object with the specified message and error code.
   */
  public EElJNLPError(int AErrorCode, String AMessage) {
    super(AErrorCode, AMessage);
  }

  /**
   // Creates exception object with the specified message and error code.
   */
  public EElJNLPError(int AErrorCode, int ASupplErrorCode, String AMessage) {
    super(AErrorCode, ASupplErrorCode, AMessage);
  }

  /**
   // Creates exception object with the specified message and inner exception.
   */
  public EElJNLPError(int AErrorCode, String AMessage, Exception InnerException) {
    super(AErrorCode, AMessage, InnerException);
  }

  /**
   // Creates exception object with the specified partial message (optionally inserting error code to
   // message) and error code.
   */
  public EElJNLPError(int AErrorCode, String AMessage, boolean AInsertErrorCodeToMessage) {
    super(AErrorCode, AMessage, AInsertErrorCodeToMessage);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElJNLPError(int AErrorCode, String AMessageFormat, String Param1) {
    super(AErrorCode, AMessageFormat, Param1);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElJNLPError(int AErrorCode, String AMessageFormat, int Param1) {
    super(AErrorCode, AMessageFormat, Param1);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElJNLPError(int AErrorCode, String AMessageFormat, String Param1, int Param2) {
    super(AErrorCode, AMessageFormat, Param1, Param2);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElJNLPError(int AErrorCode, String AMessageFormat, int Param1, String Param2) {
    super(AErrorCode, AMessageFormat, Param1, Param2);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElJNLPError(int AErrorCode, String AMessageFormat, int Param1, int Param2) {
    super(AErrorCode, AMessageFormat, Param1, Param2);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElJNLPError(int AErrorCode, String AMessageFormat, String Param1, String Param2) {
    super(AErrorCode, AMessageFormat, Param1, Param2);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElJNLPError(int AErrorCode, String AMessageFormat, int Param1, int Param2, int Param3) {
    super(AErrorCode, AMessageFormat, Param1, Param2, Param3);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElJNLPError(int AErrorCode, String AMessageFormat, int Param1, int Param2, int Param3, int Param4) {
    super(AErrorCode, AMessageFormat, Param1, Param2, Param3, Param4);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElJNLPError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, String Param1) {
    super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElJNLPError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1) {
    super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElJNLPError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1, int Param2) {
    super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElJNLPError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, int Param1, String Param2) {
    super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
  }

  /**
   // Creates exception object with the specified message, calculated from the message template and parameters.
   */
  public EElJNLPError(int AErrorCode, int ASupplErrorCode, String AMessageFormat, String Param1, String Param2) {
    super(AErrorCode, ASupplErrorCode, AMessageFormat, Param1, Param2);
  }

  /**
   * Note that the message comes first and the code second here, unlike the (int, String)
   * constructor above. Java overloading keeps them distinct, but callers must mind the order.
   */
  public EElJNLPError(String Message, int Code) {
    super(Message, Code);
  }

  public EElJNLPError(String Message, int Code, boolean InsertCodeToErrorMessage) {
    super(Message, Code, InsertCodeToErrorMessage);
  }

  /**
   * Leaves the formatting of the message with Params entirely to the base class.
   */
  public EElJNLPError(String Message, Object[] Params) {
    super(Message, Params);
  }

  /**
   * Creates the error with no message and no code set here.
   */
  public EElJNLPError() {
  }

  /**
   * Keeps innerException as the cause, so the original failure is not lost.
   */
  public EElJNLPError(String message, Throwable innerException) {
    super(message, innerException);
  }

  public EElJNLPError(Throwable innerException) {
    super(innerException);
  }

  /**
   * Intentionally empty; it exists so the static block above has something to call.
   */
  public static void fpc_init_typed_consts_helper() {
  }

}
