/* Stand-in for CameraX MeteringPointFactory (obfuscated name): the surface aspect ratio a. */
package y;

import android.util.Rational;

public class N_2 {
    public Rational a;
}
