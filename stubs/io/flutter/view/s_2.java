/*
 * Stand-in for CameraX FocusMeteringAction and its Builder (obfuscated name): auto-cancel delay a in
 * ms and the AF (b), AE (c) and AWB (d) metering point lists.
 */
package io.flutter.view;

import java.util.ArrayList;
import java.util.List;

public class s_2 {
    public long a = 5000;
    public List b = new ArrayList();
    public List c = new ArrayList();
    public List d = new ArrayList();

    public s_2() {
    }

    /** Builder(point): the point meters AF, AE and AWB. */
    public s_2(y.M_2 point) {
        b.add(point);
        c.add(point);
        d.add(point);
    }

    /** build(). */
    public s_2(s_2 builder) {
        a = builder.a;
        b = List.copyOf(builder.b);
        c = List.copyOf(builder.c);
        d = List.copyOf(builder.d);
    }
}
