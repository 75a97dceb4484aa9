/*
 * Stand-in for CameraX's SurfaceViewImplementation.SurfaceRequestCallback.
 */
package preview;

import android.util.Size;

public class SurfaceCallback {
    public final SurfaceViewPreview owner;
    public camera.SurfaceRequestHandle surfaceRequest;
    public Runnable completionTask;
    public Size targetSize;
    public Size currentSize;
    public boolean surfaceProvided;
    public boolean discardNext;

    public SurfaceCallback(SurfaceViewPreview owner) {
        this.owner = owner;
    }

    /** Marks a previous request that got no surface as unused and drops it. */
    public void cancelPrevious() {
        if (surfaceRequest != null && !surfaceProvided) {
            surfaceRequest.markUnused();
        }
        surfaceRequest = null;
    }

    /** Provides the surface when a request is pending and the surface has the requested size. */
    public boolean tryToProvide() {
        if (surfaceRequest == null || currentSize == null || !currentSize.equals(targetSize)) {
            return false;
        }
        surfaceProvided = true;
        return true;
    }
}
