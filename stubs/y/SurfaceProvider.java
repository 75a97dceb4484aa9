/* Stand-in for CameraX Preview.SurfaceProvider. */
package y;

public interface SurfaceProvider {
    void onSurfaceRequested(SurfaceRequest request);
}
