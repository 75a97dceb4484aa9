/*
 * Camera characteristics could not be read.
 */
package app.camerainfo;

public class CameraInfoException extends Exception {
    public CameraInfoException(Throwable cause) {
        super(cause);
    }
}
