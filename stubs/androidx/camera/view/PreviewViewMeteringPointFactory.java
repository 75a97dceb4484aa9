/* Stand-in for CameraX PreviewViewMeteringPointFactory: the view-to-surface matrix. */
package androidx.camera.view;

import android.graphics.Matrix;
import android.graphics.PointF;
import androidx.camera.core.MeteringPointFactory;

public final class PreviewViewMeteringPointFactory extends MeteringPointFactory {
    public static final PointF INVALID_POINT = new PointF(2f, 2f);

    public Matrix matrix;
}
