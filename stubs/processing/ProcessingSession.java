/*
 * Stand-in for CameraX's ProcessingCaptureSession: released flag and request processor.
 */
package processing;

public class ProcessingSession {
    public boolean released;
    public capture.CaptureSession.Processor processor;
}
