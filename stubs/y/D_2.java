/*
 * Stand-in for CameraX ImageCapture (obfuscated name): takePicture (F) answers with the next shot of
 * standin.CameraSource on the given executor.
 */
package y;

import java.util.concurrent.Executor;

import standin.CameraSource;

public final class D_2 extends e0_2 {
    public final E.x0_2 config;

    public D_2(E.x0_2 config) {
        this.config = config;
    }

    /** takePicture(executor, callback). */
    public void F(Executor executor, OnImageCapturedCallback callback) {
        if (camera == null) {
            executor.execute(() -> callback.onError(new E_2(4, "Not bound to a valid Camera [" + this + "]", null)));
            return;
        }
        CameraSource.Shot shot = CameraSource.shots.poll();
        if (shot == null) {
            executor.execute(() -> callback.onError(new E_2(2, "no picture queued", null)));
        } else if (shot.jpeg != null) {
            executor.execute(() -> callback.onCaptureSuccess(new H_2(shot.jpeg, shot.rotation)));
        } else if (shot.message != null) {
            executor.execute(() -> callback.onError(new E_2(shot.code, shot.message, null)));
        }
        // A shot that never answers leaves the capture to its timeout.
    }
}
