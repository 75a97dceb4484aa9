/*
 * Stand-in for CameraX's ImmutableZoomState: a copy of a zoom ratio.
 */
package camerastate;

public class ZoomValue {
    public final float ratio;

    public ZoomValue(float ratio) {
        this.ratio = ratio;
    }

    public static ZoomValue snapshot(core.ZoomStateImpl state) {
        return new ZoomValue(state.ratio);
    }
}
