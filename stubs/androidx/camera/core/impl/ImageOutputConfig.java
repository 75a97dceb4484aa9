/* Stand-in for CameraX ImageOutputConfig: its option keys and validateConfig. */
package androidx.camera.core.impl;

public interface ImageOutputConfig {
    Config.Option OPTION_RESOLUTION_SELECTOR = new Config.Option("camerax.core.imageOutput.resolutionSelector");
    Config.Option OPTION_TARGET_ROTATION = new Config.Option("camerax.core.imageOutput.targetRotation");
    Config.Option OPTION_APP_TARGET_ROTATION = new Config.Option("camerax.core.imageOutput.appTargetRotation");

    static void validateConfig(PreviewConfig config) {
        Object rotation = config.config.options.get(OPTION_TARGET_ROTATION);
        if (rotation != null && ((Integer) rotation < 0 || (Integer) rotation > 3)) {
            throw new IllegalArgumentException("Invalid target rotation " + rotation);
        }
    }
}
