/*
 * Builds the camera info requests a CameraChooser filters, from the cameras' characteristics.
 */
package app.capture;

import android.hardware.camera2.CameraCharacteristics;
import app.camerainfo.CameraInfoException;
import app.camerainfo.CameraInfoSource;
import app.camerasupport.CameraSelectorException;
import app.dispatch.DispatchRequest;

public final class CameraRequestState {
    public final CameraInfoSource characteristics;

    public CameraRequestState(CameraInfoSource characteristics) {
        this.characteristics = characteristics;
    }

    public DispatchRequest createRequest(String cameraId) throws CameraSelectorException {
        try {
            return new DispatchRequest(cameraId, characteristics.characteristicsOf(cameraId).get(CameraCharacteristics.LENS_FACING));
        } catch (CameraInfoException e) {
            throw new CameraSelectorException(e);
        }
    }
}
