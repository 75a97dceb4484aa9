/*
 * Camera info as the deferred actions see it: the camera id and its state data.
 */
package app.dispatch;

import androidx.lifecycle.LiveData;

public class CameraHandle {
    public final String id;
    public final LiveData stateData;

    public CameraHandle(String id, LiveData stateData) {
        this.id = id;
        this.stateData = stateData;
    }

    public String getId() {
        return id;
    }

    public LiveData getStateData() {
        return stateData;
    }
}
