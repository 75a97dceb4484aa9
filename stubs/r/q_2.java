/* Stand-in for CameraX Camera2CameraFactory (obfuscated name): its camera coordinator b. */
package r;

public final class q_2 {
    public final Coordinator b = new Coordinator();

    /** Stand-in for CameraCoordinator: b is getCameraOperatingMode (2 = concurrent). */
    public static final class Coordinator {
        public int mode;

        public int b() {
            return mode;
        }
    }
}
