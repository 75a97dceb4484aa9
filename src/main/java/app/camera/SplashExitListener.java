/*
 * Handles the system splash exit in a fixed order: it sets the activity's needsSplashFallback
 * flag, removes the platform splash view, and only then starts the activity's own overlay
 * animation.
 */
package app.camera;

import android.window.SplashScreenView;

import cl.quarevo.quarevo_360.MainActivity;

/**
 * Removes the system splash view and starts the activity's overlay animation.
 */
public final class SplashExitListener implements android.window.SplashScreen.OnExitAnimationListener {
    public final MainActivity activity;

    public SplashExitListener(MainActivity owner) {
        super();
        this.activity = owner;
    }

    @Override
    public final void onSplashScreenExit(SplashScreenView splashScreenView) {
        MainActivity activity = this.activity;
        activity.needsSplashFallback = true;
        splashScreenView.remove();
        activity.startOverlayAnimation();
    }
}
