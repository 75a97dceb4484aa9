/*
 * Stand-in for CameraX's ScreenFlashTask: the screen flash it applies.
 */
package core;

public class ScreenFlashTask {
    public final ScreenFlash screenFlash;

    public ScreenFlashTask(ScreenFlash screenFlash) {
        this.screenFlash = screenFlash;
    }

    public interface ScreenFlash {
        void apply(long deadlineMs, camerastate.FlashListener listener);
    }
}
