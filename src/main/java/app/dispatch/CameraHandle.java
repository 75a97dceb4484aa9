/*
 * Camera info as the deferred actions see it: the camera id and its state data.
 */
package app.dispatch;

public class CameraHandle {
    public final String id;
    public final androidx.lifecycle.z_2 stateData;

    public CameraHandle(String id, androidx.lifecycle.z_2 stateData) {
        this.id = id;
        this.stateData = stateData;
    }

    public String getId() {
        return id;
    }

    public androidx.lifecycle.z_2 getStateData() {
        return stateData;
    }
}
