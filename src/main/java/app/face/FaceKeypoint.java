/*
 * A face landmark: its type (4 left eye, 10 right eye, 6 nose base, 5 mouth left, 11 mouth right)
 * and position in the picture.
 */
package app.face;

import android.graphics.PointF;

public final class FaceKeypoint {
    public final int type;
    public final PointF position;

    public FaceKeypoint(int type, PointF position) {
        this.type = type;
        this.position = position;
    }
}
