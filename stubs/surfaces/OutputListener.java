/*
 * Stand-in for CameraX's SurfaceProcessorNode output listener.
 */
package surfaces;

public interface OutputListener {
    void onOutput(Object output);
}
