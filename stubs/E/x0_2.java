/* Stand-in for CameraX OptionsBundle (obfuscated name): a frozen copy of the options (f = from). */
package E;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class x0_2 {
    public final Map<h, Object> a;

    private x0_2(Map<h, Object> options) {
        this.a = options;
    }

    public static x0_2 f(r0_2 bundle) {
        return new x0_2(Collections.unmodifiableMap(new LinkedHashMap<>(bundle)));
    }
}
