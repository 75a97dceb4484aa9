/* Stand-in for CameraX OptionsBundle: a frozen copy of the options. */
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OptionsBundle {
    public final Map<Config.Option, Object> options;

    private OptionsBundle(Map<Config.Option, Object> options) {
        this.options = options;
    }

    public static OptionsBundle from(MutableOptionsBundle bundle) {
        return new OptionsBundle(Collections.unmodifiableMap(new LinkedHashMap<>(bundle)));
    }
}
