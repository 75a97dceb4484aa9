/*
 * Stand-in for CameraX's camera2 compat session state callback forwarder.
 */
package compat;

import android.hardware.camera2.CameraCaptureSession;

public class SessionStateForwarder {
    public final CameraCaptureSession.StateCallback callback;

    public SessionStateForwarder(CameraCaptureSession.StateCallback callback) {
        this.callback = callback;
    }
}
