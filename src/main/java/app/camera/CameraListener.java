/*
 * Reacts to a boolean readiness value in one of two modes. In mode 0, a true value on a live
 * activity before step 7 reposts timeoutRunnable so that it runs once, as soon as possible. In any
 * other mode, the value is combined with captured, fourthCapture and step to recompute whether the
 * action button is enabled.
 */
package app.camera;

import android.os.Handler;
import android.view.View;

import cl.quarevo.quarevo_360.IdentityCameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;


public final class CameraListener implements Function1 {

    public final int mode;
    public final IdentityCameraActivity activity;

    public CameraListener(IdentityCameraActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override public final Object invoke(Object value) {

        Unit unitResult = Unit.INSTANCE;
        IdentityCameraActivity activity = this.activity;
        // Unboxed directly, so the value must be a non-null Boolean.
        boolean ready = (Boolean) value;

        switch (this.mode) {

            case 0: {

                if (!ready) {
                    int initialStep = IdentityCameraActivity.initialStep;
                    return unitResult;
                }

                if (!activity.paused) {

                    if (activity.step >= 7) {
                        return unitResult;
                    }

                    Handler handler = activity.mainHandler;
                    ReviewTransitionTask timeoutRunnable = activity.timeoutRunnable;

                    // Removing before posting keeps at most one copy queued, even when true values
                    // arrive repeatedly.
                    handler.removeCallbacks(timeoutRunnable);
                    handler.post(timeoutRunnable);

                    return unitResult;
                }

                return unitResult;
            }

            default: {

                View actionButton = activity.actionButton;
                boolean buttonEnabled = false;

                if (actionButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("action");
                    throw null;
                }

                // While a capture is in progress the button stays disabled. Otherwise it is
                // enabled for a pending picture, on the review step, or for a true value on step 7
                // or 8. Example: step 8 with no pending picture and value true is enabled, while
                // step 9 that is not the review step is disabled.
                if (!activity.captured) {

                    if (activity.fourthCapture == null) {

                        int step = activity.step;

                        boolean atReview = activity.totalSteps == step;

                        if (!atReview) {
                            if (!ready || 7 > step || step >= 9) {
                                buttonEnabled = atReview;
                            }
                            else {
                                buttonEnabled = true;
                            }
                        }
                        else {
                            buttonEnabled = true;
                        }
                    }
                    else {
                        buttonEnabled = true;
                    }
                }

                actionButton.setEnabled(buttonEnabled);

                return unitResult;
            }
        }
    }
}
