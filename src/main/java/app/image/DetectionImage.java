/* The picture handed to a detector, with its rotation. */
package app.image;

import android.graphics.Bitmap;

public final class DetectionImage {
    public final Bitmap bitmap;
    public final int rotationDegrees;

    private DetectionImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static DetectionImage fromBitmap(Bitmap bitmap) {
        return new DetectionImage(bitmap, 0);
    }
}
