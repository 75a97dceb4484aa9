/* Stand-in for CameraX ImageCaptureException (obfuscated name): an error code and message. */
package y;

public final class E_2 extends Exception {
    public final int code;

    public E_2(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
