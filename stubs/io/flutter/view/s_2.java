/*
 * Stand-in for CameraX's FocusMeteringAction (obfuscated name): auto-cancel delay in ms and the AF,
 * AE and AWB metering point lists.
 */
package io.flutter.view;

import java.util.ArrayList;
import java.util.List;

public class s_2 {
    public long a;
    public final List b = new ArrayList();
    public final List c = new ArrayList();
    public final List d = new ArrayList();

    public s_2(y.M_2 point) {
        b.add(point);
        c.add(point);
        d.add(point);
    }
}
