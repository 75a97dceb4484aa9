/*
 * Handles one analysed front-camera frame and advances the guided face-movement steps. A stale
 * frame (paused, finishing, other session or other step) is only recycled. Lost tracking sends the
 * flow back to step 0. Otherwise the detail text is updated, and a consecutive-hit counter decides
 * when to move to the next step. At step 6, after two hits, it keeps a mirrored copy of the frame
 * and asks the face camera for a picture, handing both on to SelfieCaptureCallback.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.TextView;

import cl.quarevo.quarevo_360.IdentityCameraActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;


public final class FaceTrackingTask implements Runnable {

    public final IdentityCameraActivity activity;

    /**
     * Owned by this task: each return path below recycles it.
     */
    public final Bitmap frame;
    public final Ref.ObjectRef faceCount;
    public final Ref.BooleanRef lostTracking;
    public final Ref.ObjectRef message;
    public final boolean countsHit;
    public final int token;
    public final int step;

    /**
     * faceCount supplies the value stored as pendingPoint, message the detail text, and countsHit
     * whether this frame counts toward the current step.
     */
    public FaceTrackingTask(IdentityCameraActivity activity, int token, int step, Bitmap frame, Ref.ObjectRef faceCount, Ref.BooleanRef lostTracking, Ref.ObjectRef message, boolean countsHit) {
        this.activity = activity;
        this.token = token;
        this.step = step;
        this.frame = frame;
        this.faceCount = faceCount;
        this.lostTracking = lostTracking;
        this.message = message;
        this.countsHit = countsHit;
    }

    @Override public final void run() {

        int initialStep = IdentityCameraActivity.initialStep;

        IdentityCameraActivity activity = this.activity;

        activity.cancelPendingTimeout();

        Bitmap frame = this.frame;

        if (activity.paused || activity.finishing || this.token != activity.sessionId || activity.step != this.step) {
            frame.recycle();
            return;
        }

        activity.captured = false;
        // Stored before the tracking check, but the lost-tracking branch clears it again.
        activity.pendingPoint = (Integer) this.faceCount.element;

        if (this.lostTracking.element) {

            // Losing tracking restarts the movement sequence at the first step with a fresh hit
            // counter.
            activity.step = 0;
            activity.stepFrames = 0;
            activity.pendingPoint = null;
            activity.updateStepUi();

            TextView lostDetailView = activity.detailView;

            if (lostDetailView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("detail");
                throw null;
            }

            lostDetailView.setText("Se perdió el seguimiento. Vuelve al centro para repetir los movimientos con un solo rostro.");

            frame.recycle();
            return;
        }

        TextView detailView = activity.detailView;

        if (detailView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }

        detailView.setText((CharSequence) this.message.element);

        // A hit adds one and a miss resets the count to 0. Example: hit, hit gives 1 then 2 and
        // passes the check below. Hit, miss, hit gives 1, 0, 1 and keeps waiting.
        int stepFrames = this.countsHit ? activity.stepFrames + 1 : 0;
        activity.stepFrames = stepFrames;

        if (stepFrames < 2) {
            frame.recycle();
            return;
        }

        int currentStep = activity.step;

        // Steps before 6 only advance. Example: at step 3 with two hits the flow moves to step 4
        // and the counter restarts at 0.
        if (currentStep != 6) {
            activity.step = currentStep + 1;
            activity.stepFrames = 0;
            activity.updateStepUi();
            frame.recycle();
            return;
        }

        // Any earlier kept frame is freed before it is replaced, so at most one mirrored copy is
        // held.
        Bitmap previousFrame = activity.lastFrame;

        if (previousFrame != null) {
            previousFrame.recycle();
        }

        Bitmap mirroredBitmap;

        // Mirror the front-camera frame horizontally.
        try {
            int width = frame.getWidth();
            int height = frame.getHeight();
            Matrix matrix = new Matrix();
            // A -1 x-scale flips left and right. Because the matrix is not the identity,
            // createBitmap returns a separate bitmap, and the source frame can still be recycled
            // at the end.
            matrix.postScale(-1.0f, 1.0f);
            mirroredBitmap = Bitmap.createBitmap(frame, 0, 0, width, height, matrix, true);
        }
        catch (OutOfMemoryError error) {
            frame.recycle();
            activity.exitWithError("camera_unavailable");
            return;
        }

        activity.lastFrame = mirroredBitmap;
        // captured stays true while the picture is taken, which keeps the action button disabled
        // in CameraListener's default mode.
        activity.captured = true;
        activity.stepFrames = 0;

        TextView instructionView = activity.instructionView;

        if (instructionView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instruction");
            throw null;
        }

        instructionView.setText("Tomando selfie…");

        TextView holdStillView = activity.detailView;

        if (holdStillView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }

        holdStillView.setText("Mira de frente y mantén el teléfono quieto un instante.");

        // The mirrored copy leaves the activity and goes to the callback, which either recycles it
        // or passes it to the comparison.
        Bitmap selfieBitmap = activity.lastFrame;
        activity.lastFrame = null;

        CameraController faceCamera = activity.faceCamera;

        if (faceCamera == null) {
            Intrinsics.throwUninitializedPropertyAccessException("faceCamera");
            throw null;
        }

        // The token travels with the callback so the picture can be discarded if the session
        // changed in the meantime.
        faceCamera.takePicture(new SelfieCaptureCallback(activity, this.token, selfieBitmap));

        frame.recycle();
    }
}
