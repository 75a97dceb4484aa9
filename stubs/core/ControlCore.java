/*
 * Stand-in for CameraX's Camera2CameraControlImpl: callbacks, zoom, characteristics, session.
 */
package core;

import android.hardware.camera2.CameraCharacteristics;
import java.util.HashSet;

public class ControlCore {
    public final preview.CallbackRegistry callbackRegistry = new preview.CallbackRegistry();
    public final SessionResults sessionCallback = new SessionResults();
    public final CameraCharacteristics characteristics;
    public shared.ZoomStateHolder zoomControl;
    public long sessionId;

    public ControlCore(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public static final class SessionResults {
        public final HashSet resultListeners = new HashSet();
    }

    public long refreshSession() {
        return ++sessionId;
    }

    /**
     * This returns the mode as given, without the supported-mode fallback that
     * Camera2CameraControlImpl applies.
     */
    public int resolveAfMode(int mode) {
        return mode;
    }

    public void addCaptureListener(FocusResultListener listener) {
        sessionCallback.resultListeners.add(listener);
    }
}
