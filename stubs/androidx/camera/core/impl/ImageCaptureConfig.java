/* Stand-in for CameraX ImageCaptureConfig: the capture-mode option. */
package androidx.camera.core.impl;

public interface ImageCaptureConfig {
    Config.Option OPTION_IMAGE_CAPTURE_MODE = new Config.Option("camerax.core.imageCapture.captureMode");
}
