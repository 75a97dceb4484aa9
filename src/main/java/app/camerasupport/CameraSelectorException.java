/*
 * A camera could not be offered to the selector.
 */
package app.camerasupport;

public class CameraSelectorException extends Exception {
    public CameraSelectorException(Throwable cause) {
        super(cause);
    }
}
