/*
 * The identity screen's two repeating runnables on its mainHandler. Kind 0 is the frame pump of the
 * face steps: every 200 ms it hands the face camera's current frame (720x960) to FaceAnalysisTask on
 * the worker, one frame at a time. Kind 1 is the countdown ticker: it shows the time left every
 * second and ends the capture with capture_timeout at the deadline.
 */
package app.camera;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.TextureView;

import app.idcard.TextureBitmapCropper;

import cl.quarevo.quarevo_360.IdentityCameraActivity;

import java.util.Locale;

public final class ReviewTransitionTask implements Runnable {
    public final IdentityCameraActivity activity;
    public final int kind;

    public ReviewTransitionTask(IdentityCameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        IdentityCameraActivity activity = this.activity;
        if (kind == 0) {
            if (activity.paused || activity.finishing || activity.step > 6) {
                return;
            }
            if (!activity.captured && activity.faceCamera.active) {
                TextureView texture = CameraController.findTextureView(activity.faceCamera.previewView);
                Bitmap frame = texture == null ? null : TextureBitmapCropper.cropTextureToBitmap(texture, 720, 960);
                if (frame != null) {
                    activity.captured = true;
                    activity.workerExecutor.execute(
                            new FaceAnalysisTask(activity.pendingPoint, activity, frame, activity.step, activity.sessionId));
                }
            }
            activity.mainHandler.postDelayed(this, 200);
            return;
        }
        if (activity.finishing) {
            return;
        }
        long left = activity.deadline - SystemClock.elapsedRealtime();
        if (left <= 0) {
            activity.exitWithError("capture_timeout");
            return;
        }
        long seconds = (left + 999) / 1000;
        activity.timerView.setText(String.format(Locale.ROOT, "Tiempo restante %d:%02d", seconds / 60, seconds % 60));
        activity.mainHandler.postDelayed(this, 1000);
    }
}
