/* Stand-in for CameraX PreviewViewMeteringPointFactory (obfuscated name): view-to-surface matrix d. */
package U;

import android.graphics.Matrix;
import android.graphics.PointF;

public final class m_2 extends y.N_2 {
    public static final PointF e = new PointF(2f, 2f);

    public Matrix d;
}
