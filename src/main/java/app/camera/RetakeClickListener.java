/*
 * Handles the retake button of the identity capture screen by resetting shared state on the
 * activity. When the final step is reached with the turn check passed and nothing is marked
 * captured, it restarts the whole session. That means clearing the review views, dropping the four
 * capture bitmaps, resetting step progress and flags, setting a new deadline and restarting
 * capture. Otherwise it discards only the fourth capture, if one is held.
 */
package app.camera;

public final class RetakeClickListener implements android.view.View.OnClickListener {
    public final cl.quarevo.quarevo_360.IdentityCameraActivity activity;
    public final android.widget.Button button;

    public RetakeClickListener(cl.quarevo.quarevo_360.IdentityCameraActivity identityCameraActivity,
                        android.widget.Button button) {
        super();
        this.activity = identityCameraActivity;
        this.button = button;
    }

    @Override
    public final void onClick(android.view.View v) {
        cl.quarevo.quarevo_360.IdentityCameraActivity activity = this.activity;
        if (!activity.captured && activity.step == activity.totalSteps && activity.turnPassed) {
            // Restart the whole capture session
            android.view.ViewGroup review = activity.reviewLayout;
            if (review != null) {
                review.removeAllViews();
                review = activity.reviewLayout;
                if (review != null) {
                    review.setVisibility(android.view.View.GONE);
                    // The bitmaps are read into locals before the fields are nulled, so they can
                    // still be handed to the cleanup task on the worker executor.
                    final android.graphics.Bitmap first = activity.firstCapture;
                    final android.graphics.Bitmap second = activity.secondCapture;
                    final android.graphics.Bitmap third = activity.thirdCapture;
                    final android.graphics.Bitmap fourth = activity.fourthCapture;

                    activity.firstCapture = null;
                    activity.pendingResult = null;
                    activity.secondCapture = null;
                    activity.thirdCapture = null;
                    activity.fourthCapture = null;
                    activity.lastError = null;

                    activity.workerExecutor.execute(
                            new BitmapCleanupTask(first, second, third, fourth, 0));

                    android.graphics.Bitmap lastFrame = activity.lastFrame;
                    if (lastFrame != null) {
                        // The last preview frame is recycled here on the click thread rather than
                        // passed to the worker.
                        lastFrame.recycle();
                    }
                    activity.lastFrame = null;
                    ++activity.sessionId;
                    activity.step = 0;
                    activity.stepFrames = 0;
                    activity.pendingPoint = null;
                    activity.facePassed = false;
                    activity.turnPassed = false;
                    activity.rightPassed = false;
                    activity.liftPassed = false;
                    // The new deadline is three minutes from now: 180000 ms on the elapsedRealtime
                    // clock, which keeps counting through sleep and ignores wall-clock changes.
                    activity.deadline = android.os.SystemClock.elapsedRealtime() + 180000;

                    android.os.Handler handler = activity.mainHandler;
                    final ReviewTransitionTask task = activity.restartRunnable;
                    // Removing before posting leaves exactly one pending copy of the restart
                    // runnable, even after repeated taps.
                    handler.removeCallbacks(task);
                    handler.post(task);

                    activity.updateStepUi();
                    activity.startCapture();
                    return;
                }
                // A null review layout is reported as an uninitialized review property instead of
                // being skipped.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("review");
                return;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("review");
            return;
        }
        // Discard only the last capture
        final android.graphics.Bitmap captured = activity.fourthCapture;
        // The discard path needs a fourth capture; with none, or when captured is set, the click
        // does nothing.
        if (!activity.captured && captured != null) {
            activity.fourthCapture = null;
            android.view.ViewGroup review2 = activity.reviewLayout;
            if (review2 != null) {
                review2.removeAllViews();
                captured.recycle();
                this.button.setVisibility(android.view.View.GONE);
                activity.updateStepUi();
                return;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("review");
            return;
        }
    }
}
