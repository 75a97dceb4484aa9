/*
 * Stand-in for what a device's hardware renderer and camera give a TextureView, which Robolectric
 * lacks (it draws no hardware layer, so the view never gets its SurfaceTexture and getBitmap
 * answers null). Once the view has a size, it gets a SurfaceTexture and its listener hears
 * onSurfaceTextureAvailable, as at a device's first hardware draw. getBitmap paints the picture
 * that the run puts in frame, as the camera's latest frame scaled to the requested size.
 * Register it with @Config(shadows = ShadowPreviewTextureView.class).
 */
package standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(TextureView.class)
public class ShadowPreviewTextureView extends ShadowTextureView {
    /** The camera's current frame; null shows nothing. */
    public static Bitmap frame;

    @RealObject
    private TextureView realView;

    @Resetter
    public static void reset() {
        frame = null;
    }

    @Implementation
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        reflector(TextureViewReflector.class, realView).onSizeChanged(width, height, oldWidth, oldHeight);
        if (realView.getSurfaceTexture() == null && width > 0 && height > 0) {
            SurfaceTexture texture = new SurfaceTexture(false);
            texture.setDefaultBufferSize(width, height);
            realView.setSurfaceTexture(texture);
            TextureView.SurfaceTextureListener listener = realView.getSurfaceTextureListener();
            if (listener != null) {
                listener.onSurfaceTextureAvailable(texture, width, height);
            }
        }
    }

    @Implementation
    protected Bitmap getBitmap(Bitmap bitmap) {
        Bitmap picture = frame;
        if (bitmap != null && realView.isAvailable() && picture != null) {
            new Canvas(bitmap).drawBitmap(picture, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return bitmap;
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
    }
}
