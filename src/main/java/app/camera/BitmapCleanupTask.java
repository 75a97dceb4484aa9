/*
 * Releases the pixel memory of up to four bitmaps when the task is run, so a caller can queue
 * captures on a handler or executor and have them freed later. All four fields are read once into
 * locals and recycled in a fixed order.
 */
package app.camera;

import android.graphics.Bitmap;

import cl.quarevo.quarevo_360.IdentityCameraActivity;

// Recycles up to four bitmaps; both modes do the same work.
public final class BitmapCleanupTask implements Runnable {

    /**
     * Picks the switch branch in run. Any value other than 0 falls into the default branch, which
     * recycles the same four bitmaps.
     */
    public final int mode;
    public final Bitmap firstBitmap;
    public final Bitmap secondBitmap;
    public final Bitmap thirdBitmap;
    public final Bitmap fourthBitmap;

    public BitmapCleanupTask(Bitmap firstBitmap, Bitmap secondBitmap, Bitmap thirdBitmap, Bitmap fourthBitmap, int mode) {
        this.mode = mode;
        this.firstBitmap = firstBitmap;
        this.secondBitmap = secondBitmap;
        this.thirdBitmap = thirdBitmap;
        this.fourthBitmap = fourthBitmap;
    }

    @Override public final void run() {

        // Callers must not draw or read these bitmaps after the task has run, since Android
        // rejects the use of a recycled bitmap.
        Bitmap firstBitmap = this.firstBitmap;
        Bitmap secondBitmap = this.secondBitmap;
        Bitmap thirdBitmap = this.thirdBitmap;
        Bitmap fourthBitmap = this.fourthBitmap;

        switch (this.mode) {

            case 0: {
                int initialStep = IdentityCameraActivity.initialStep;

                // A null slot is allowed and skipped, so callers may pass fewer than four bitmaps.
                if (firstBitmap != null) {
                    firstBitmap.recycle();
                }

                if (secondBitmap != null) {
                    secondBitmap.recycle();
                }

                if (thirdBitmap != null) {
                    thirdBitmap.recycle();
                }

                if (fourthBitmap != null) {
                    fourthBitmap.recycle();
                }

                return;
            }

            default: {
                int initialStep = IdentityCameraActivity.initialStep;

                if (firstBitmap != null) {
                    firstBitmap.recycle();
                }

                if (secondBitmap != null) {
                    secondBitmap.recycle();
                }

                if (thirdBitmap != null) {
                    thirdBitmap.recycle();
                }

                if (fourthBitmap != null) {
                    fourthBitmap.recycle();
                }

                return;
            }
        }
    }
}
