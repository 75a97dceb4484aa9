/*
 * Camera selection failed; the cause says why.
 */
package app.camerasupport;

public class CameraSelectionException extends Exception {
    public CameraSelectionException(CameraSelectorException cause) {
        super(cause);
    }
}
