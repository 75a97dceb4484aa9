/*
 * The stand-in camera's picture source, filled by a run: the shots takePicture answers with (JPEG
 * bytes and rotation, an error, or never), the preview frame, and failures to simulate.
 */
package standin;

import android.graphics.Bitmap;
import androidx.camera.lifecycle.ProcessCameraProvider;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class CameraSource {
    public static final Queue<Shot> shots = new ConcurrentLinkedQueue<>();
    public static volatile Bitmap previewFrame;
    public static volatile RuntimeException providerFailure;
    public static volatile boolean noCamera;
    /** The camera opens but never streams. */
    public static volatile boolean stalled;
    public static final AtomicInteger closedImages = new AtomicInteger();

    public static void enqueue(Shot shot) {
        shots.add(shot);
    }

    public static void reset() {
        shots.clear();
        previewFrame = null;
        providerFailure = null;
        noCamera = false;
        stalled = false;
        closedImages.set(0);
        ProcessCameraProvider.APP_INSTANCE.lifecycleCameraProvider.lifecycleCameraRepository.cameras.clear();
        ProcessCameraProvider.APP_INSTANCE.lifecycleCameraProvider.lifecycleCameraKeys.clear();
    }

    public static final class Shot {
        public final byte[] jpeg;
        public final int rotation;
        public final int code;
        public final String message;

        private Shot(byte[] jpeg, int rotation, int code, String message) {
            this.jpeg = jpeg;
            this.rotation = rotation;
            this.code = code;
            this.message = message;
        }

        public static Shot jpeg(byte[] jpeg, int rotationDegrees) {
            return new Shot(jpeg, rotationDegrees, 0, null);
        }

        public static Shot error(int code, String message) {
            return new Shot(null, 0, code, message);
        }

        public static Shot never() {
            return new Shot(null, 0, 0, null);
        }
    }
}
