/* Stand-in for CameraX MeteringPoint: normalised x, y and the surface aspect ratio. */
package androidx.camera.core;

import android.util.Rational;

public class MeteringPoint {
    public float x;
    public float y;
    public Rational surfaceAspectRatio;

    public MeteringPoint() {
    }

    public MeteringPoint(float x, float y, Rational surfaceAspectRatio) {
        this.x = x;
        this.y = y;
        this.surfaceAspectRatio = surfaceAspectRatio;
    }
}
