/* Decodes a captured JPEG and turns it upright by the camera's rotation. */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public abstract class IdentityVerifier {
    public static Bitmap decodeRotated(byte[] bytes, int rotation) {
        Bitmap source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (source == null) {
            throw new IllegalStateException("camera_decode_failed");
        }
        int degrees = ((rotation % 360) + 360) % 360;
        if (degrees == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (rotated != source) {
            source.recycle();
        }
        return rotated;
    }
}
