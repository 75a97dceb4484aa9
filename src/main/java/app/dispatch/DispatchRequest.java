/*
 * Camera info offered to a CameraChooser: the camera id (its payload) and its lens facing.
 */
package app.dispatch;

public final class DispatchRequest extends CameraHandle {
    public final Integer lensFacing;

    public DispatchRequest(String id, Integer lensFacing) {
        super(id, null);
        this.lensFacing = lensFacing;
    }

    public String getPayload() {
        return id;
    }
}
