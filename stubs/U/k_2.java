/*
 * Stand-in for CameraX PreviewView (obfuscated name). As surface provider it shows the stream in a
 * TextureView child whose picture is standin.CameraSource.previewFrame, and reports the stream state
 * (IDLE, STREAMING) through getPreviewStreamState.
 */
package U;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Rational;
import android.util.Size;
import android.view.TextureView;
import android.widget.FrameLayout;

import standin.CameraSource;

public final class k_2 extends FrameLayout implements y.SurfaceProvider {
    public enum StreamState { IDLE, STREAMING }

    public i_2 scaleType;
    public h implementationMode;
    private final androidx.lifecycle.z_2 streamState = new androidx.lifecycle.z_2(StreamState.IDLE);
    private final m_2 meteringPointFactory = new m_2();
    private FrameTexture texture;

    public k_2(Context context) {
        super(context);
    }

    public void setScaleType(i_2 scaleType) {
        this.scaleType = scaleType;
    }

    public void setImplementationMode(h mode) {
        this.implementationMode = mode;
    }

    public androidx.lifecycle.z_2 getPreviewStreamState() {
        return streamState;
    }

    public y.SurfaceProvider getSurfaceProvider() {
        return this;
    }

    public y.N_2 getMeteringPointFactory() {
        return meteringPointFactory;
    }

    @Override
    public void onSurfaceRequested(y.SurfaceRequest request) {
        // The sensor stream is landscape; the portrait screen shows it turned, as a 3:4 picture.
        Size size = request.resolution;
        int width = Math.min(size.getWidth(), size.getHeight());
        int height = Math.max(size.getWidth(), size.getHeight());
        if (texture == null) {
            texture = new FrameTexture(getContext());
            addView(texture, new LayoutParams(width, height));
            texture.layout(0, 0, width, height);
        }
        synchronized (meteringPointFactory) {
            meteringPointFactory.a = new Rational(width, height);
            meteringPointFactory.d = new Matrix();
            meteringPointFactory.d.setScale(1f / Math.max(1, getWidth()), 1f / Math.max(1, getHeight()));
        }
        streamState.setValue(StreamState.STREAMING);
        request.addReleaseListener(() -> streamState.setValue(StreamState.IDLE));
    }

    static final class FrameTexture extends TextureView {
        FrameTexture(Context context) {
            super(context);
        }

        @Override
        public Bitmap getBitmap(int width, int height) {
            Bitmap frame = CameraSource.previewFrame;
            if (frame == null) {
                return null;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
            return scaled == frame ? frame.copy(Bitmap.Config.ARGB_8888, false) : scaled;
        }
    }
}
