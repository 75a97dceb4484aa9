/*
 * Deferred work posted by the app's activities. Kind 8 runs once MainActivity's first layout pass
 * is queued: it hands the Flutter views to visitViews, enables the splash overlay and starts its
 * animation (which on API 31+ still waits for the system splash to exit).
 */
package androidx.lifecycle;

import cl.quarevo.quarevo_360.MainActivity;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 8) {
            final MainActivity activity = (MainActivity) target;
            MainActivity.visitViews(activity.getWindow().getDecorView());
            activity.splashEnabled = true;
            activity.startOverlayAnimation();
        }
    }
}
