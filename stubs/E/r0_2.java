/* Stand-in for CameraX MutableOptionsBundle (obfuscated name); t is insertOption. */
package E;

import java.util.LinkedHashMap;

public final class r0_2 extends LinkedHashMap<h, Object> {
    public void t(h option, Object value) {
        put(option, value);
    }
}
