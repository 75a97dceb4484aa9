/*
 * Stand-in for CameraX's MeteringPoint (obfuscated name): normalised x, y and the surface aspect ratio.
 */
package y;

import android.util.Rational;

public class M_2 {
    public float a;
    public float b;
    public Rational c;
}
