/*
 * Checks that detectCardInRotations, given a faceless picture and a sideways one, returns the
 * selection whose image holds the face upright and downscaled, and returns null when the only
 * other picture is null. Both calls run on a single worker thread that is shut down afterwards.
 */
package app.idcard;

import static cl.quarevo.quarevo_360.CaptureTestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.camera.FaceSelection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.MarkerFaceDetector;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapPreprocessorTest {
    @Test
    public void findsTheFaceOfASidewaysPictureUpright() throws Exception {
        Bitmap upright = picture(1200, 1600);
        drawFace(upright, 600, 800, 300, 0, 0);
        Matrix turn = new Matrix();
        turn.postRotate(-90);
        // Rotating the 1200x1600 picture by -90 degrees gives a 1600x1200 one, so the face only
        // stands upright after a quarter turn back.
        Bitmap sideways = Bitmap.createBitmap(upright, 0, 0, 1200, 1600, turn, true);
        Bitmap faceless = picture(400, 300);
        // The detector's tasks are awaited, which is refused on the main thread.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            FaceSelection selection = worker.submit(() ->
                    BitmapPreprocessor.detectCardInRotations(new MarkerFaceDetector(false), faceless, sideways)).get();
            // Downscaled to 1280 on the long side, then turned back by 90 degrees.
            assertEquals(960, selection.image.getWidth());
            assertEquals(1280, selection.image.getHeight());
            // The face was drawn centred at x 600; the 0.8 scale from 1600 to 1280 puts it at 480,
            // and landmark 6 must land there within 4 pixels.
            assertEquals(480, selection.face.landmarks.get(6).position.x, 4);
            assertEquals(0, selection.face.yaw, 3);
            // The sideways bitmap the caller passed in is not recycled by the preprocessor.
            assertFalse(sideways.isRecycled());
            assertNull(worker.submit(() ->
                    BitmapPreprocessor.detectCardInRotations(new MarkerFaceDetector(false), faceless, null)).get());
        } finally {
            worker.shutdownNow();
        }
    }
}
