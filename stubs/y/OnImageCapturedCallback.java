/* Stand-in for CameraX ImageCapture.OnImageCapturedCallback. */
package y;

public abstract class OnImageCapturedCallback {
    public void onCaptureSuccess(H_2 image) {
        image.close();
    }

    public void onError(E_2 exception) {
    }
}
