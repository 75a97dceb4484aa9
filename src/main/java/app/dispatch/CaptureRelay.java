/*
 * Holds the listener that kind 0 hands a capture outcome, or a list of outcomes, to.
 */
package app.dispatch;

import java.util.List;

public final class CaptureRelay {
    public final Listener listener;

    public CaptureRelay(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onResult(camera.CaptureOutcome outcome);

        void onResults(List outcomes);
    }
}
