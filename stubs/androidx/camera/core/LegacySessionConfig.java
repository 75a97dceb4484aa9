/* Stand-in for CameraX LegacySessionConfig: its use cases. */
package androidx.camera.core;

import java.util.List;

public final class LegacySessionConfig {
    public final List useCases;

    public LegacySessionConfig(List useCases) {
        this.useCases = useCases;
    }
}
