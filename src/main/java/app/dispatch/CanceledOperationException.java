/*
 * A camera operation was cancelled, for example because the camera is not active.
 */
package app.dispatch;

public class CanceledOperationException extends Exception {
    public CanceledOperationException(String message) {
        super(message);
    }
}
