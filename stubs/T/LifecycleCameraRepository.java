/* Stand-in for CameraX LifecycleCameraRepository: the bound cameras; i unbinds use cases. */
package T;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class LifecycleCameraRepository {
    public final List<b_2> cameras = new ArrayList<>();

    public void i(T1.a_2 sessionConfig, Set<Object> keys) {
        for (b_2 camera : new ArrayList<>(cameras)) {
            camera.unbind(sessionConfig.a);
            if (camera.useCases.isEmpty()) {
                cameras.remove(camera);
                keys.remove(camera);
                camera.owner.V.b(camera);
            }
        }
    }
}
