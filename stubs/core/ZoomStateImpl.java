/*
 * Stand-in for CameraX's ZoomStateImpl: the current zoom ratio.
 */
package core;

public class ZoomStateImpl {
    public float ratio = 1f;

    public void reset() {
        ratio = 1f;
    }
}
