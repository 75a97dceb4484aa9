/*
 * Stand-in for CameraX's CaptureConfig: one capture request.
 */
package camera;

public class CaptureRequestSpec {
}
