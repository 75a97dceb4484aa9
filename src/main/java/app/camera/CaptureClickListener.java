/*
 * Click handler for the profile camera screen, where mode selects the action. Any non-zero mode
 * just closes the activity, while mode 0 takes the photo. The photo path grabs a 256x256 crop of
 * the preview texture and shrinks it until its PNG is small enough. It then returns the bytes as
 * the activity result, or reports a failure code through the activity's finishWithError method.
 */
package app.camera;

import app.idcard.TextureBitmapCropper;

public final class CaptureClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final cl.quarevo.quarevo_360.ProfileCameraActivity activity;

    public CaptureClickListener(int mode, cl.quarevo.quarevo_360.ProfileCameraActivity activity) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View v) {
        if (this.mode != 0) {
            cl.quarevo.quarevo_360.ProfileCameraActivity activity = this.activity;
            activity.finish();
            return;
        }
        cl.quarevo.quarevo_360.ProfileCameraActivity activity = this.activity;
        android.view.View shutter = activity.shutterView;
        if (shutter != null) {
            // The shutter is disabled first, so a second tap cannot start another capture while
            // this one runs.
            shutter.setEnabled(false);
            try {
                android.view.TextureView view = activity.textureView;
                if (view != null) {
                    android.graphics.Bitmap bitmap = TextureBitmapCropper.cropTextureToBitmap(view, 256, 256);
                    if (bitmap != null) {
                        // Halve the bitmap until its PNG fits in 128 KiB
                        while (true) {
                            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                            // PNG is lossless, so the quality value has no effect; only the pixel
                            // size changes the byte count.
                            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                            byte[] bytes = out.toByteArray();
                            // 131072 bytes is 128 KiB; output that fits is sent back under the
                            // bytes extra with result code -1 (RESULT_OK).
                            if (bytes.length <= 131072) {
                                bitmap.recycle();
                                android.content.Intent intent = new android.content.Intent().putExtra("bytes", bytes);
                                activity.setResult(android.app.Activity.RESULT_OK, intent);
                                activity.finish();
                                return;
                            }
                            // Trace from a width of 256: a PNG that is too big halves the bitmap
                            // to 128, then to 64; if 64 still does not fit, the photo is rejected.
                            if (bitmap.getWidth() <= 64) {
                                bitmap.recycle();
                                activity.finishWithError("photo_too_large");
                                return;
                            }
                            int w = bitmap.getWidth() / 2;
                            int h = bitmap.getHeight() / 2;
                            android.graphics.Bitmap scaled = android.graphics.Bitmap.createScaledBitmap(bitmap, w, h, true);
                            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(
                                    scaled, "createScaledBitmap(...)");
                            // The old bitmap is recycled only after the scaled copy exists, since
                            // it is the source of that copy.
                            bitmap.recycle();
                            bitmap = scaled;
                        }
                    } else {
                        activity.finishWithError("camera_unavailable");
                        return;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("texture");
                    return;
                }
            } catch (OutOfMemoryError | Exception e) {
                // Out of memory is caught too, so a failed crop, compression or scale reports
                // camera_unavailable instead of crashing.
                activity.finishWithError("camera_unavailable");
                return;
            }
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("shutter");
            return;
        }
    }
}
