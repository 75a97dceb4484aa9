/* Stand-in for CameraX LifecycleCameraRepository: the bound cameras; unbind removes use cases. */
package androidx.camera.lifecycle;

import androidx.camera.core.LegacySessionConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class LifecycleCameraRepository {
    public final List<LifecycleCamera> cameras = new ArrayList<>();

    public void unbind(LegacySessionConfig sessionConfig, Set<Object> keys) {
        for (LifecycleCamera camera : new ArrayList<>(cameras)) {
            camera.unbind(sessionConfig.useCases);
            // Drops emptied cameras at once, unlike CameraX, which only deactivates them.
            if (camera.useCases.isEmpty()) {
                cameras.remove(camera);
                keys.remove(camera);
                camera.owner.lifecycleRegistry.removeObserver(camera);
            }
        }
    }
}
