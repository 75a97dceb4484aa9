/*
 * Receives the face camera's picture result after the guided movements and starts the local selfie
 * comparison. It unpacks the result, treating a failure as no bitmap. If the activity is no longer
 * on step 6 of the same live session, it recycles both the new picture and the mirrored tracking
 * frame. Otherwise it arms a 30-second timeout task and hands both bitmaps to a TaskRunnable on
 * the worker executor.
 */
package app.camera;

import android.graphics.Bitmap;
import android.widget.TextView;

import cl.quarevo.quarevo_360.IdentityCameraActivity;

import c5.e_2;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SelfieCaptureCallback implements Function1 {

    public final IdentityCameraActivity activity;
    public final int token;
    public final Bitmap selfieBitmap;

    public SelfieCaptureCallback(IdentityCameraActivity activity, int token, Bitmap selfieBitmap) {
        this.activity = activity;
        this.token = token;
        this.selfieBitmap = selfieBitmap;
    }

    @Override public final Object invoke(Object selfieResult) {

        e_2 captureResult = (e_2) selfieResult;

        int initialStep = IdentityCameraActivity.initialStep;

        Object selfieValue = captureResult.V;

        // A failed capture yields no bitmap.
        if (selfieValue instanceof Result.Failure) {
            selfieValue = null;
        }

        Bitmap capturedSelfie = (Bitmap) selfieValue;
        IdentityCameraActivity activity = this.activity;
        Bitmap trackedSelfie = this.selfieBitmap;

        // On this discard path both bitmaps are recycled here. On the accept path they go to
        // TaskRunnable instead.
        if (activity.paused || activity.finishing || this.token != activity.sessionId || activity.step != 6) {
            if (capturedSelfie != null) {
                capturedSelfie.recycle();
            }

            if (trackedSelfie != null) {
                trackedSelfie.recycle();
            }

            return Unit.INSTANCE;
        }

        TextView instructionView = activity.instructionView;

        if (instructionView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instruction");
            throw null;
        }

        instructionView.setText("Comprobando tu selfie…");

        // The previous timeout is cancelled before the new one is stored in pendingTimeout, so
        // only one stays queued. CameraCleanupTask mode 3 runs if nothing cancels it within 30000
        // ms.
        activity.cancelPendingTimeout();
        CameraCleanupTask timeoutTask = activity.pendingTimeout = new CameraCleanupTask(activity, 3);

        activity.mainHandler.postDelayed(timeoutTask, 30000);

        // capturedSelfie is null here when the camera capture failed.
        TaskRunnable comparisonTask = new TaskRunnable(activity, capturedSelfie, trackedSelfie, this.token);

        activity.workerExecutor.execute(comparisonTask);

        return Unit.INSTANCE;
    }
}
