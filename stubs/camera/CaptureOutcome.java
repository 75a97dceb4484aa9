/*
 * Stand-in for CameraX's ImageCapture output file results: one capture outcome.
 */
package camera;

public class CaptureOutcome {
}
