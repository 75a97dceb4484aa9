/*
 * Stand-in for CameraX's ZoomControl: active flag, zoom state, implementation and control.
 */
package shared;

public class ZoomStateHolder {
    public final core.ZoomStateImpl zoomState = new core.ZoomStateImpl();
    public final core.ZoomImpl zoomImpl;
    public final core.ControlCore control;
    public boolean active;
    public camerastate.ZoomValue posted;

    public ZoomStateHolder(core.ZoomImpl zoomImpl, core.ControlCore control) {
        this.zoomImpl = zoomImpl;
        this.control = control;
    }

    public void post(camerastate.ZoomValue value) {
        posted = value;
    }
}
