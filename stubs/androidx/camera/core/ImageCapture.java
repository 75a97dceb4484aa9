/*
 * Stand-in for CameraX ImageCapture: takePicture answers with the next shot of standin.CameraSource
 * on the given executor.
 */
package androidx.camera.core;

import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import java.util.concurrent.Executor;
import standin.CameraSource;

public final class ImageCapture extends UseCase {
    public final OptionsBundle config;

    public ImageCapture(OptionsBundle config) {
        this.config = config;
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        if (camera == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(4, "Not bound to a valid Camera [" + this + "]", null)));
            return;
        }
        // Unlike CameraX, no camera is used: the next shot queued in CameraSource answers, and an
        // empty queue gives error code 2.
        CameraSource.Shot shot = CameraSource.shots.poll();
        if (shot == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(2, "no picture queued", null)));
        } else if (shot.jpeg != null) {
            executor.execute(() -> callback.onCaptureSuccess(new ImageProxy(shot.jpeg, shot.rotation)));
        } else if (shot.message != null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(shot.code, shot.message, null)));
        }
        // A shot that never answers leaves the capture to its timeout.
    }

    /** Stand-in for ImageCapture.Builder: its options. */
    public static final class Builder {
        public final MutableOptionsBundle mutableConfig = new MutableOptionsBundle();

        public Builder(int variant) {
        }

        public ImageCapture build() {
            return new ImageCapture(OptionsBundle.from(mutableConfig));
        }
    }

    /** Stand-in for ImageCapture.OnImageCapturedCallback. */
    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }
}
