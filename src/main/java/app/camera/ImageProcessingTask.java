/*
 * Moves a captured image through two steps on different executors. Kind 0 copies the first plane's
 * bytes, decodes them with IdentityVerifier.decodeRotated, closes the image, then queues a kind-1
 * copy of itself on the controller's main executor carrying the result. Kind 1 hands that result
 * to CameraController.completeCapture, and the default kind first wraps an ImageCaptureException
 * into a failure. flag, cachedValue, task and callback pass along unchanged, so completeCapture can
 * apply its single-delivery and generation checks.
 */
package app.camera;


import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import java.nio.ByteBuffer;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

// Decodes a captured image and delivers the outcome to the capture callback on the main executor.
public final class ImageProcessingTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Ref.BooleanRef flag;
    /**
     * The generation recorded when the capture started.
     */
    public final int cachedValue;
    public final CameraController controller;
    public final TaskRunnable task;
    public final Function1 callback;

    public ImageProcessingTask(Object obj, Ref.BooleanRef flag, int cachedValue, CameraController controller, TaskRunnable task, Function1 callback, int type) {
        this.kind = type;
        this.payload = obj;
        this.flag = flag;
        this.cachedValue = cachedValue;
        this.controller = controller;
        this.task = task;
        this.callback = callback;
    }

    public ImageProcessingTask(ImageProxy image, CameraController controller, Ref.BooleanRef flag, int cachedValue, TaskRunnable task, Function1 callback) {
        this.kind = 0;
        this.payload = image;
        this.controller = controller;
        this.flag = flag;
        this.cachedValue = cachedValue;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ImageProxy image = (ImageProxy) this.payload;
                Object result;
                try {
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    // remaining() sizes the copy, so only the bytes between the buffer's position
                    // and limit are read.
                    byte[] bytes = new byte[buffer.remaining()];
                    buffer.get(bytes);
                    result = IdentityVerifier.decodeRotated(bytes, image.getImageInfo().getRotationDegrees());
                } catch (OutOfMemoryError e) {
                    // Running out of memory is reported as camera_memory_unavailable instead of
                    // propagating.
                    result = ResultKt.createFailure(new IllegalStateException("camera_memory_unavailable"));
                } catch (Exception e) {
                    result = ResultKt.createFailure(e);
                } finally {
                    // The image is always closed, even when decoding fails, before the result is
                    // handed off.
                    image.close();
                }
                this.controller.mainExecutor.execute(new ImageProcessingTask(result, this.flag, this.cachedValue, this.controller,
                        this.task, this.callback, 1));
                return;
            }
            case 1:
                CameraController.completeCapture(this.flag, this.cachedValue, this.controller, this.task,
                        this.callback, this.payload);
                return;
            default: {
                Object failure = ResultKt.createFailure((ImageCaptureException) this.payload);
                CameraController.completeCapture(this.flag, this.cachedValue, this.controller, this.task,
                        this.callback, failure);
                return;
            }
        }
    }
}
