/*
 * Runnable that performs one of four actions on an IdentityCameraActivity, chosen by the id given
 * at construction. Id 0 redraws the guide view, id 1 closes the detectors and the text recognizer,
 * id 2 resets the capture, and any other id handles a processing timeout. The timeout and close
 * paths share FlagHolder.consumed. The timeout marks the activity cancelled and sets the flag, and
 * the close path clears the flag again only when cancelled is set.
 */
package app.camera;

import android.view.View;

import app.facedetect.FaceScanner;

import cl.quarevo.quarevo_360.IdentityCameraActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CameraCleanupTask implements Runnable {
    public final int kind;
    public final IdentityCameraActivity activity;

    public CameraCleanupTask(IdentityCameraActivity identityCameraActivity, int i) {
        this.kind = i;
        this.activity = identityCameraActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                IdentityCameraActivity identityCameraActivity = this.activity;
                View view = identityCameraActivity.guideView;
                // Throws if guideView is still null, so id 0 may only run once the guide view
                // exists.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("guide");
                    throw null;
                }
                view.invalidate();
                return;
            case 1:
                IdentityCameraActivity identityCameraActivity2 = this.activity;
                try {
                    FaceScanner faceFramesDetector = identityCameraActivity2.frontDetector;
                    if (faceFramesDetector != null) {
                        faceFramesDetector.close();
                    }
                    FaceScanner faceFramesDetector2 = identityCameraActivity2.documentDetector;
                    if (faceFramesDetector2 != null) {
                        faceFramesDetector2.close();
                    }
                    // Only close the text recognizer if it was ever created
                    boolean initialized = identityCameraActivity2.textRecognizer.isInitialized();
                    if (initialized) {
                        identityCameraActivity2.textRecognizer.getValue().close();
                    }
                    return;
                } finally {
                    if (identityCameraActivity2.cancelled) {
                        FlagHolder.consumed.set(false);
                    }
                }
            case 2:
                this.activity.resetCapture();
                return;
            default:
                IdentityCameraActivity identityCameraActivity3 = this.activity;
                // pendingTimeout is cleared because this timer has now fired. cancelled and
                // FlagHolder.consumed are set before exitWithError, so a later close run (id 1) sees
                // cancelled and clears it.
                identityCameraActivity3.pendingTimeout = null;
                identityCameraActivity3.cancelled = true;
                FlagHolder.consumed.set(true);
                identityCameraActivity3.exitWithError("processing_timeout");
                return;
        }
    }
}
