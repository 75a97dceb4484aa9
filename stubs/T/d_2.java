/* Stand-in for CameraX LifecycleCameraProviderImpl (obfuscated name): repository d, CameraX e, camera keys h. */
package T;

import java.util.HashSet;
import java.util.Set;

public final class d_2 {
    public final LifecycleCameraRepository d = new LifecycleCameraRepository();
    public y.s_2 e;
    public final Set<Object> h = new HashSet<>();
}
