/* Stand-in for CameraX MutableOptionsBundle. */
package androidx.camera.core.impl;

import java.util.LinkedHashMap;

public final class MutableOptionsBundle extends LinkedHashMap<Config.Option, Object> {
    public void insertOption(Config.Option option, Object value) {
        put(option, value);
    }
}
