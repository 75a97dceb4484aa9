/* Stand-in for CameraX ImageCaptureException: an error code and message. */
package androidx.camera.core;

public final class ImageCaptureException extends Exception {
    public final int code;

    public ImageCaptureException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
