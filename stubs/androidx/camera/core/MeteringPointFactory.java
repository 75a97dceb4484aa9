/* Stand-in for CameraX MeteringPointFactory: the surface aspect ratio. */
package androidx.camera.core;

import android.util.Rational;

public class MeteringPointFactory {
    public Rational surfaceAspectRatio;
}
