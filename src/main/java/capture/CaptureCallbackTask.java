/*
 * The callback of one takePicture: a picture is decoded on the controller's worker by
 * ImageProcessingTask, an error is wrapped as a failure; CameraController.completeCapture then
 * applies its single-delivery and generation checks.
 */
package capture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import app.camera.CameraController;
import app.camera.ImageProcessingTask;
import app.camera.TaskRunnable;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class CaptureCallbackTask extends ImageCapture.OnImageCapturedCallback {
    public final CameraController controller;
    public final int generation;
    public final Ref.BooleanRef handled;
    public final TaskRunnable timeout;
    public final Function1 callback;

    public CaptureCallbackTask(CameraController controller, int generation, Ref.BooleanRef handled, TaskRunnable timeout,
                               Function1 callback) {
        this.controller = controller;
        this.generation = generation;
        this.handled = handled;
        this.timeout = timeout;
        this.callback = callback;
    }

    @Override
    public void onCaptureSuccess(ImageProxy image) {
        try {
            controller.worker.execute(new ImageProcessingTask(image, controller, handled, generation, timeout, callback));
        } catch (RuntimeException e) {
            image.close();
            CameraController.completeCapture(handled, generation, controller, timeout, callback, ResultKt.createFailure(e));
        }
    }

    @Override
    public void onError(ImageCaptureException exception) {
        new ImageProcessingTask(exception, handled, generation, controller, timeout, callback, 2).run();
    }
}
