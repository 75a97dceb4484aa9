/*
 * Stand-in for CameraX's request listener.
 */
package core;

public class CaptureListener {
}
