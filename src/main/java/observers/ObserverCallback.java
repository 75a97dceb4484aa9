/*
 * Merged observer lambdas chosen by kind. Kind 4 follows a CameraController's preview stream state:
 * the controller is active while STREAMING (which also ends its start watchdog), and its
 * readyCallback hears every change.
 */
package observers;

import androidx.camera.view.PreviewView;
import app.camera.CameraController;

import kotlin.Unit;

public final class ObserverCallback {
    public final int kind;
    public final Object owner;

    public ObserverCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public Object invoke(Object value) {
        if (kind == 4) {
            CameraController controller = (CameraController) owner;
            controller.active = value == PreviewView.StreamState.STREAMING;
            if (controller.active && controller.timeoutTask != null) {
                controller.mainHandler.removeCallbacks(controller.timeoutTask);
                controller.timeoutTask = null;
            }
            controller.readyCallback.invoke(Boolean.valueOf(controller.active));
        }
        return Unit.INSTANCE;
    }
}
