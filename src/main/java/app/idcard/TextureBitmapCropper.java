/*
 * Grabs the current TextureView content at a reduced size, center-crops it to the aspect ratio of
 * width over aspectRatioHeight, and scales the crop to exactly that size. Intermediate bitmaps are
 * recycled.
 */
package app.idcard;

import android.graphics.Bitmap;
import android.view.TextureView;

/**
 * Static utility class for converting a TextureView into a cropped bitmap.
 *
 * Extracts a center-cropped bitmap of the requested size from a TextureView.
 */
public abstract class TextureBitmapCropper {

    public static Bitmap cropTextureToBitmap(TextureView texture, int width, int aspectRatioHeight) {
        // A view that has not been laid out yet has zero size and yields null.
        if (texture.getWidth() <= 0 || texture.getHeight() <= 0) {
            return null;
        }
        int targetLongest = Math.max(width, aspectRatioHeight);
        int preLongest = Math.max(texture.getWidth(), texture.getHeight());
        // Example: a 1920x1080 view with a 640x480 target gives scale 1/3, or 640x360. The crop is
        // then 480x360 at offset (80, 0), which is scaled to 640x480.
        float preScale = Math.min(1.0f, (float) targetLongest / preLongest);
        int preWidth = (int)(texture.getWidth() * preScale);
        preWidth = preWidth < 1 ? 1 : preWidth;
        int preHeight = (int)(texture.getHeight() * preScale);
        preHeight = preHeight < 1 ? 1 : preHeight;
        Bitmap full = texture.getBitmap(preWidth, preHeight);
        if (full == null) {
            return null;
        }
        float aspectRatio = (float)width / aspectRatioHeight;
        int cropWidth = Math.min(full.getWidth(), (int)(full.getHeight() * aspectRatio));
        cropWidth = cropWidth < 1 ? 1 : cropWidth;
        int cropHeight = Math.min(full.getHeight(), (int)(full.getWidth() / aspectRatio));
        cropHeight = cropHeight < 1 ? 1 : cropHeight;
        int offsetX = (full.getWidth() - cropWidth) / 2;
        int offsetY = (full.getHeight() - cropHeight) / 2;
        Bitmap cropped = Bitmap.createBitmap(full, offsetX, offsetY, cropWidth, cropHeight);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, width, aspectRatioHeight, true);
        // createBitmap and createScaledBitmap may return their input, so only objects other than
        // the returned bitmap are recycled.
        if (full != cropped && full != scaled) {
            full.recycle();
        }
        if (cropped != scaled) {
            cropped.recycle();
        }
        return scaled;
    }
}
