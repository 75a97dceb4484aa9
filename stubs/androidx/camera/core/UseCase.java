/* Stand-in for CameraX UseCase: the camera it is bound to, or null. */
package androidx.camera.core;

import androidx.camera.lifecycle.LifecycleCamera;

public abstract class UseCase {
    public LifecycleCamera camera;
}
