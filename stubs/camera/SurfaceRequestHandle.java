/*
 * Stand-in for CameraX's SurfaceRequest: a request for a surface of a resolution.
 */
package camera;

import android.util.Size;

public class SurfaceRequestHandle {
    public final Size resolution;
    public final futures.FutureCompleter doneCompleter = new futures.FutureCompleter();
    public boolean unused;

    public SurfaceRequestHandle(Size resolution) {
        this.resolution = resolution;
    }

    /** Flags the request as one that will get no surface; true only the first time. */
    public boolean markUnused() {
        boolean first = !unused;
        unused = true;
        return first;
    }
}
