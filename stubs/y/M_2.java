/* Stand-in for CameraX MeteringPoint (obfuscated name): normalised x, y and the surface aspect ratio. */
package y;

import android.util.Rational;

public class M_2 {
    public float a;
    public float b;
    public Rational c;

    public M_2() {
    }

    public M_2(float a, float b, Rational c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
