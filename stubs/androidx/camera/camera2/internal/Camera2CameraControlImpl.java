/*
 * Stand-in for CameraX's camera control: startFocusAndMetering records each action, i is the
 * argument-less call made after each bind (nothing to do here).
 */
package androidx.camera.camera2.internal;

import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.impl.CameraControlInternal;

import java.util.ArrayList;
import java.util.List;

public final class Camera2CameraControlImpl implements CameraControlInternal {
    public final List<FocusMeteringAction> actions = new ArrayList<>();

    public void startFocusAndMetering(FocusMeteringAction action) {
        actions.add(action);
    }

    public void i() {
    }
}
