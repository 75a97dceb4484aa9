/* Stand-in for CameraX SurfaceRequest: the stream resolution and the listeners told when it ends. */
package androidx.camera.core;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public final class SurfaceRequest {
    public final Size resolution;
    private final List<Runnable> releaseListeners = new ArrayList<>();
    private boolean released;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    /**
     * This stub runs listeners on the releasing thread, once, whereas CameraX's
     * addRequestCancellationListener runs each on the Executor passed with it.
     */
    public void addReleaseListener(Runnable listener) {
        releaseListeners.add(listener);
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        for (Runnable listener : releaseListeners) {
            listener.run();
        }
    }
}
