/*
 * Reads camera characteristics from the CameraManager; failures come out as CameraInfoException.
 */
package app.camerainfo;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public final class CameraInfoSource {
    public final CameraManager manager;

    public CameraInfoSource(CameraManager manager) {
        this.manager = manager;
    }

    public CameraCharacteristics characteristicsOf(String cameraId) throws CameraInfoException {
        try {
            return manager.getCameraCharacteristics(cameraId);
        } catch (Exception e) {
            throw new CameraInfoException(e);
        }
    }
}
