/* Stand-in for CameraX's CameraX instance: its camera factory. */
package androidx.camera.core;

import androidx.camera.camera2.internal.Camera2CameraFactory;

public final class CameraX {
    public final Camera2CameraFactory cameraFactory;

    public CameraX(Camera2CameraFactory factory) {
        this.cameraFactory = factory;
    }
}
