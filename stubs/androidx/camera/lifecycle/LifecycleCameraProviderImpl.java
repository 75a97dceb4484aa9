/* Stand-in for CameraX LifecycleCameraProviderImpl: the camera repository, CameraX and the camera keys. */
package androidx.camera.lifecycle;

import androidx.camera.core.CameraX;

import java.util.HashSet;
import java.util.Set;

public final class LifecycleCameraProviderImpl {
    public final LifecycleCameraRepository lifecycleCameraRepository = new LifecycleCameraRepository();
    public CameraX cameraX;
    public final Set<Object> lifecycleCameraKeys = new HashSet<>();
}
