/* Stand-in for CameraX PreviewConfig: its options. */
package androidx.camera.core.impl;

public final class PreviewConfig {
    public final OptionsBundle config;

    public PreviewConfig(OptionsBundle options) {
        this.config = options;
    }
}
