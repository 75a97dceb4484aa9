/*
 * Stand-in for ExoPlayer's posted listener calls; kind 17 tells an AudioListener its track is released.
 */
package base;

public class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 17) {
            ((audio.AudioListener) target).onReleased();
        }
    }
}
