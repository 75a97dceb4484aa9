/*
 * Stand-in for CameraX's capture session: released flag and request processor.
 */
package capture;

public class CaptureSession {
    public boolean released;
    public Processor processor;

    public interface Processor {
        void issue(camera.CaptureRequestSpec request);
    }
}
