/*
 * Stand-in for CameraX's ScreenFlashListener.
 */
package camerastate;

public interface FlashListener {
    void onCompleted();
}
