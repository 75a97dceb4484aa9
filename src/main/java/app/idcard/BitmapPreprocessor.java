/*
 * Prepares bitmaps for ML Kit face detection. detectCardInRotations feeds each source through
 * rotateAndDownscale at four angles, awaits the detector on each result, and returns the first
 * face that passes its size, pose and landmark checks. The matching rotated bitmap is returned
 * inside a FaceSelection and belongs to the caller; every rejected bitmap is recycled.
 */
package app.idcard;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import app.camera.FaceSelection;
import app.face.DetectedFace;
import app.face.FaceKeypoint;
import app.facedetect.FaceScanner;
import com.google.android.gms.tasks.Tasks;
import app.image.DetectionImage;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Static utility class for preparing bitmaps for ML Kit detection.
 *
 * Provides bitmap downscaling and face detection retry logic.
 */
public abstract class BitmapPreprocessor {

    /**
     * Downscales the input bitmap to at most 1280 pixels on its longest side
     * and rotates it by the given degrees. Always returns a new bitmap.
     */
    public static Bitmap rotateAndDownscale(Bitmap image, int rotationDegrees) {
        int maxInputSize = 1280;
        int width = image.getWidth();
        int height = image.getHeight();
        int longestSide = Math.max(width, height);
        // The factor is capped at 1 so small images are never enlarged. Example: 4000x3000 gives
        // 1280/4000 = 0.32, or 1280x960.
        float scaleFactor = Math.min(1.0f, (float) maxInputSize / longestSide);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);
        matrix.postRotate(rotationDegrees);
        Bitmap rotated = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        // Bitmap.createBitmap may hand back the source itself when no transform applies. Copying
        // keeps the source out of the later recycle() call in detectCardInRotations.
        Bitmap result = rotated == image ? rotated.copy(Bitmap.Config.ARGB_8888, false) : rotated;
        return result;
    }

    /**
     * Tries face detection on the non-null bitmaps at four rotations (0, 90, 180, 270),
     * returning the first rotated bitmap with a single, frontal face whose main
     * landmarks are all present. Rotated bitmaps that don't qualify are recycled.
     */
    public static FaceSelection detectCardInRotations(FaceScanner detector, Bitmap bitmap, Bitmap tertiaryBitmap) {
        // Null sources are skipped, and bitmap is tried before tertiaryBitmap, which allows up to
        // eight detections.
        List sources = ArraysKt.filterNotNull(new Bitmap[]{bitmap, tertiaryBitmap});
        for (Object source : sources) {
            Bitmap bmp = (Bitmap)source;
            List rotations = CollectionsKt.listOf(0, 90, 180, 270);
            for (Object rot : rotations) {
                int degrees = (int)rot;
                Bitmap rotated = rotateAndDownscale(bmp, degrees);
                // Manejo de error robusto: si ML Kit falla, se ignora (el pipeline NO se cae).
                DetectedFace face = null;
                try {
                    Object awaited = Tasks.await(detector.detect(DetectionImage.fromBitmap(rotated)));
                    List faces = (List)awaited;
                    // Zero faces or several faces both count as no face.
                    face = faces.size() == 1 ? (DetectedFace)faces.get(0) : null;
                } catch (Exception exception) {
                }
                if (face != null) {
                    Rect boundingBox = face.boundingBox;
                    // Size is measured in the downscaled, rotated image: both sides must be at
                    // least 100 px, |yaw| below 20 and |pitch| below 25.
                    boolean isValidSize = boundingBox.width() >= 100
                            && boundingBox.height() >= 100
                            && Math.abs(face.yaw) < 20.0f
                            && Math.abs(face.pitch) < 25.0f;
                    if (isValidSize) {
                        // A missing entry at any of these five landmark keys rejects the face.
                        List keypointIndices = CollectionsKt.listOf(4, 10, 6, 5, 11);
                        boolean allPresent = true;
                        for (Object idx : keypointIndices) {
                            int keypointIndex = (int)idx;
                            FaceKeypoint keypoint = (FaceKeypoint)face.landmarks.get(keypointIndex);
                            if (keypoint == null) {
                                allPresent = false;
                                break;
                            }
                        }
                        if (allPresent) {
                            return new FaceSelection(rotated, face);
                        }
                    }
                }
                // Reached only when this rotation was not returned.
                rotated.recycle();
            }
        }
        return null;
    }
}
