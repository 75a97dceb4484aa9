/* Stand-in for CameraX ImageCaptureConfig (obfuscated name): the capture-mode option W. */
package E;

public interface f0_2 {
    h W = new h("camerax.core.imageCapture.captureMode");
}
