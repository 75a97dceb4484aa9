/*
 * Applies the outcome of the local photo comparison to the identity camera screen. It records the
 * pass flags and the document number on the activity, then switches the screen into its final
 * review state. The result is applied only while the activity is live, the session token still
 * matches and the flow sits on the review step. Otherwise only the pending timeout is cancelled.
 * The flags it stores are what the main action button later packs into the result intent when it
 * finishes the activity.
 */
package app.camera;

import android.view.View;
import android.widget.TextView;

import cl.quarevo.quarevo_360.IdentityCameraActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;


public final class LocalCheckResultTask implements Runnable {

    public final IdentityCameraActivity activity;

    /**
     * Compared against activity.sessionId, so a result built for an earlier session is dropped.
     */
    public final int token;
    public final boolean compatible;
    public final Ref.BooleanRef readableResult;
    public final Ref.BooleanRef faceResult;
    public final String documentRut;
    public final String detailText;
    public final String summary;

    public LocalCheckResultTask(IdentityCameraActivity activity, int token, boolean compatible, Ref.BooleanRef readableResult, Ref.BooleanRef faceResult, String documentRut, String detailText, String summary) {
        this.activity = activity;
        this.token = token;
        this.compatible = compatible;
        this.readableResult = readableResult;
        this.faceResult = faceResult;
        this.documentRut = documentRut;
        this.detailText = detailText;
        this.summary = summary;
    }

    @Override public final void run() {

        int initialStep = IdentityCameraActivity.initialStep;

        IdentityCameraActivity activity = this.activity;

        // Done before the guard, so even a rejected or stale result stops the pending timeout
        // task.
        activity.cancelPendingTimeout();

        // Example: if the session moved from 3 to 4 while the comparison ran, a result carrying
        // token 3 fails this check and leaves the screen untouched.
        if (!activity.paused && !activity.finishing && this.token == activity.sessionId && activity.step == activity.totalSteps) {

            // Clearing captured and setting turnPassed are the two conditions the action button
            // checks on the review step before it finishes with a result.
            activity.captured = false;
            activity.facePassed = this.compatible;
            activity.turnPassed = true;
            // Stored for the result intent: rightPassed becomes documentReadable, liftPassed
            // becomes faceCompatible and lastError becomes documentRut.
            activity.rightPassed = this.readableResult.element;
            activity.liftPassed = this.faceResult.element;
            activity.lastError = this.documentRut;

            // Drops any queued restartRunnable so it cannot run after the flow has reached its
            // result.
            activity.mainHandler.removeCallbacks(activity.restartRunnable);

            TextView timerView = activity.timerView;

            if (timerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timer");
                throw null;
            }

            timerView.setText("Comparación local terminada");

            TextView instructionView = activity.instructionView;

            if (instructionView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instruction");
                throw null;
            }

            String compatibleText = this.compatible ? "Comprobación local completada" : "Revisa tus capturas";
            instructionView.setText(compatibleText);

            TextView detailView = activity.detailView;

            if (detailView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("detail");
                throw null;
            }

            detailView.setText(this.detailText);

            // statusText is the message that ActionClickListener's mode 1 dialog displays.
            activity.statusText = this.summary;

            View checksButton = activity.checksButton;

            if (checksButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("checksButton");
                throw null;
            }

            checksButton.setVisibility(View.VISIBLE);

            TextView actionText = activity.actionButton;

            if (actionText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("action");
                throw null;
            }

            String actionLabel = this.compatible ? "Continuar con mi incorporación" : "Continuar con revisión pendiente";
            actionText.setText(actionLabel);

            TextView recaptureText = activity.recaptureFrontButton;

            if (recaptureText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recaptureFront");
                throw null;
            }

            recaptureText.setText("Repetir captura");

            View recaptureView = activity.recaptureFrontButton;

            if (recaptureView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recaptureFront");
                throw null;
            }

            // The recapture button is hidden after a compatible result and shown otherwise.
            int visibilityValue = this.compatible ? View.GONE : View.VISIBLE;
            recaptureView.setVisibility(visibilityValue);

            View actionView = activity.actionButton;

            if (actionView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("action");
                throw null;
            }

            // Enabled last, after every label reflects this result, so the user can only proceed
            // on the final screen.
            actionView.setEnabled(true);

            return;
        }
    }
}
