/*
 * Stand-in for CameraX's camera control (obfuscated name): a records each focus and metering action,
 * i is the argument-less call made after each bind (nothing to do here).
 */
package E;

import java.util.ArrayList;
import java.util.List;

public final class c_2 implements C_2 {
    public final List<io.flutter.view.s_2> actions = new ArrayList<>();

    public void a(io.flutter.view.s_2 action) {
        actions.add(action);
    }

    public void i() {
    }
}
