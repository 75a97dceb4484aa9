/* Stand-in for CameraX Camera2CameraFactory: its camera coordinator. */
package androidx.camera.camera2.internal;

public final class Camera2CameraFactory {
    public final CameraCoordinator cameraCoordinator = new CameraCoordinator();

    /** Stand-in for CameraCoordinator: the camera operating mode (2 = concurrent). */
    public static final class CameraCoordinator {
        public int mode;

        public int getCameraOperatingMode() {
            return mode;
        }
    }
}
