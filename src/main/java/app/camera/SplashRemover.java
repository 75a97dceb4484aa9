/*
 * Runnable that takes the activity's splash overlay off screen in one of two modes chosen by the
 * constructor. The fading mode schedules the detaching mode as the animation's end action. As a
 * result, the layout is removed and the activity's overlay references are cleared only after the
 * fade finishes.
 */
package app.camera;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import cl.quarevo.quarevo_360.MainActivity;

/**
 * Mode 0 fades the overlay layout out (or detaches it at once when the activity is going away);
 * mode 1 detaches it from its parent and clears the activity's overlay fields.
 */
public final class SplashRemover implements Runnable {
    public final android.widget.FrameLayout layout;
    public final MainActivity activity;
    public final int mode;

    /**
     * Argument order selects the mode: (layout, activity) builds the detaching mode 1, which is
     * used as the fade's end action.
     */
    public SplashRemover(android.widget.FrameLayout frameLayout, MainActivity mainActivity) {
        super();
        this.mode = 1;
        this.layout = frameLayout;
        this.activity = mainActivity;
    }

    /**
     * (activity, layout) builds the fading mode 0.
     */
    public SplashRemover(MainActivity mainActivity, android.widget.FrameLayout frameLayout) {
        super();
        this.mode = 0;
        this.activity = mainActivity;
        this.layout = frameLayout;
    }

    @Override
    public final void run() {
        if (mode != 0) {
            FrameLayout frame = layout;
            MainActivity mainActivity = this.activity;
            ViewParent parent = frame.getParent();
            ViewGroup parentViewGroup;
            // A layout with no parent, or with a parent that is not a ViewGroup, is left in place,
            // yet the overlay fields are still cleared.
            if (parent instanceof ViewGroup) {
                parentViewGroup = (ViewGroup) parent;
            } else {
                parentViewGroup = null;
            }
            if (parentViewGroup != null) {
                parentViewGroup.removeView(frame);
            }
            mainActivity.splashLayout = null;
            mainActivity.splashImage = null;
            return;
        }
        FrameLayout frame = layout;
        MainActivity mainActivity = this.activity;
        // No animation is started on a destroyed or finishing activity; the layout is detached at
        // once instead, and the overlay fields are left as they are.
        if (!mainActivity.isDestroyed() && !mainActivity.isFinishing()) {
            ViewPropertyAnimator animate = frame.animate();
            ViewPropertyAnimator alpha = animate.alpha(0f);
            // A 180 ms fade to fully transparent.
            ViewPropertyAnimator duration = alpha.setDuration(180L);
            final SplashRemover endAction =
                    new SplashRemover(frame, mainActivity);
            ViewPropertyAnimator withEndAction = duration.withEndAction(endAction);
            ViewPropertyAnimator animator = withEndAction;
            animator.start();
            return;
        }
        ViewParent parent = frame.getParent();
        android.view.ViewGroup parentViewGroup = null;
        if (parent instanceof android.view.ViewGroup) {
            parentViewGroup = ((android.view.ViewGroup) parent);
        }
        if (parentViewGroup != null) {
            parentViewGroup.removeView(frame);
        }
        return;
    }

}
