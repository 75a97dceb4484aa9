/*
 * Merged Runnable lambdas chosen by kind. Kind 2 is CameraController's 20 s start watchdog: if the
 * same start is still running and the preview never streamed, the controller is reset and the
 * failure callback runs. Kind 3 brings the selfie check's result (a FaceSelection or null) to the
 * activity: a current result moves the flow to the card photos at step 7, no face stays on step 6.
 */
package tasks;

import app.camera.CameraController;
import app.camera.FaceSelection;

import cl.quarevo.quarevo_360.IdentityCameraActivity;

import kotlin.jvm.functions.Function0;

public final class TimeoutTask implements Runnable {
    public final int number;
    public final int kind;
    public final Object owner;
    public final Object payload;

    public TimeoutTask(int number, int kind, Object owner, Object payload) {
        this.number = number;
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind == 2) {
            CameraController controller = (CameraController) owner;
            if (controller.timeoutTask == this) {
                controller.timeoutTask = null;
            }
            if (number == controller.generation && controller.busy && !controller.active) {
                controller.reset();
                ((Function0) payload).invoke();
            }
            return;
        }
        IdentityCameraActivity activity = (IdentityCameraActivity) owner;
        FaceSelection selection = (FaceSelection) payload;
        activity.cancelPendingTimeout();
        if (activity.paused || activity.finishing || number != activity.sessionId || activity.step != 6) {
            if (selection != null) {
                selection.image.recycle();
            }
            return;
        }
        activity.captured = false;
        activity.stepFrames = 0;
        if (selection == null) {
            activity.detailView.setText("No vimos bien tu rostro en la selfie. Mira de frente y mantén el teléfono quieto.");
            return;
        }
        if (activity.firstCapture != null) {
            activity.firstCapture.recycle();
        }
        activity.firstCapture = selection.image;
        activity.pendingResult = selection.face;
        activity.step = 7;
        activity.stopFaceCamera();
        activity.updateStepUi();
        activity.startCapture();
    }
}
