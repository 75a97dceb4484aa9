/*
 * An error with a code for the Flutter side: ErrorDetails reports it as code and message.
 */
package app.errors;

public class ValidationException extends RuntimeException {
  public final String code;

  public ValidationException(String code, String message) {
    super(message);
    this.code = code;
  }
}
