/*
 * Stand-in for CameraX PreviewView. As surface provider it shows the stream in a
 * TextureView child whose picture is standin.CameraSource.previewFrame, and reports the stream state
 * (IDLE, STREAMING) through getPreviewStreamState.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Rational;
import android.util.Size;
import android.view.TextureView;
import android.widget.FrameLayout;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.lifecycle.LiveData;

import standin.CameraSource;

public final class PreviewView extends FrameLayout implements Preview.SurfaceProvider {
    public enum StreamState { IDLE, STREAMING }

    /** Stand-in for PreviewView.ScaleType. */
    public enum ScaleType { FIT_CENTER }

    /** Stand-in for PreviewView.ImplementationMode. */
    public enum ImplementationMode { COMPATIBLE }

    public ScaleType scaleType;
    public ImplementationMode implementationMode;
    private final LiveData streamState = new LiveData(StreamState.IDLE);
    private final PreviewViewMeteringPointFactory meteringPointFactory = new PreviewViewMeteringPointFactory();
    private FrameTexture texture;

    public PreviewView(Context context) {
        super(context);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setImplementationMode(ImplementationMode mode) {
        this.implementationMode = mode;
    }

    public LiveData getPreviewStreamState() {
        return streamState;
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return this;
    }

    public MeteringPointFactory getMeteringPointFactory() {
        return meteringPointFactory;
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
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
            meteringPointFactory.surfaceAspectRatio = new Rational(width, height);
            meteringPointFactory.matrix = new Matrix();
            meteringPointFactory.matrix.setScale(1f / Math.max(1, getWidth()), 1f / Math.max(1, getHeight()));
        }
        // STREAMING is set as soon as a surface is requested, and no surface is ever handed to the
        // request; PreviewView waits for frames to be shown first.
        streamState.setValue(StreamState.STREAMING);
        request.addReleaseListener(() -> streamState.setValue(StreamState.IDLE));
    }

    static final class FrameTexture extends TextureView {
        FrameTexture(Context context) {
            super(context);
        }

        @Override
        public Bitmap getBitmap(int width, int height) {
            // The picture comes from CameraSource.previewFrame, not from rendered frames, and is
            // null until one is set.
            Bitmap frame = CameraSource.previewFrame;
            if (frame == null) {
                return null;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
            return scaled == frame ? frame.copy(Bitmap.Config.ARGB_8888, false) : scaled;
        }
    }
}
