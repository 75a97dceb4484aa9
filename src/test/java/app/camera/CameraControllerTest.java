/*
 * Drives the identity activity's face CameraController through picture capture, capture failures
 * and tap-to-focus, with shots queued on CameraSource before each call. setUp resets CameraSource
 * before starting the activity, so each test begins with no queued shots and a zero close count.
 * take clears the single result slot, registers a callback that stores what it receives, drains
 * the activity's work and returns the slot; tests then cast it to a Bitmap on success or a
 * Result.Failure on error.
 */
package app.camera;

import static cl.quarevo.quarevo_360.CaptureTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import androidx.camera.core.FocusMeteringAction;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import cl.quarevo.quarevo_360.IdentityCameraActivity;

import java.time.Duration;
import java.util.concurrent.TimeoutException;

import kotlin.Result;
import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.CameraSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraControllerTest {
    private IdentityCameraActivity activity;
    private CameraController camera;
    private final Object[] result = new Object[1];

    @Before
    public void setUp() {
        CameraSource.reset();
        activity = start().get();
        camera = activity.faceCamera;
    }

    private Object take() throws Exception {
        result[0] = null;
        camera.takePicture(value -> {
            // The callback's argument is unwrapped before it is stored, so the slot holds the
            // Bitmap or Result.Failure the tests cast to.
            result[0] = ((c5.e_2) value).V;
            return Unit.INSTANCE;
        });
        // Draining lets any answer posted to the main looper reach the slot before it is returned;
        // a shot that never completes leaves it null.
        drain(activity);
        return result[0];
    }

    @Test
    public void takePictureTurnsTheJpegUpright() throws Exception {
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 64, 24, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(0, 24, 64, 48, paint);
        // A 64x48 JPEG tagged with rotation 90, red on top and blue below: the upright result is
        // expected 48 wide and 64 high, red on the right half and blue on the left.
        CameraSource.enqueue(CameraSource.Shot.jpeg(jpeg(shot), 90));
        Bitmap upright = (Bitmap) take();
        assertEquals(48, upright.getWidth());
        assertEquals(64, upright.getHeight());
        // Turned clockwise: the top (red) is now on the right, the bottom (blue) on the left.
        assertTrue(Color.red(upright.getPixel(40, 32)) > 200 && Color.blue(upright.getPixel(40, 32)) < 60);
        assertTrue(Color.blue(upright.getPixel(8, 32)) > 200 && Color.red(upright.getPixel(8, 32)) < 60);
        // One image close is expected per completed capture.
        assertEquals(1, CameraSource.closedImages.get());
    }

    @Test
    public void captureFailures() throws Exception {
        CameraSource.enqueue(CameraSource.Shot.error(3, "capture failed"));
        assertEquals("capture failed", ((Result.Failure) take()).exception.getMessage());

        // A shot that never completes leaves the slot null right after draining; only after 12 s
        // of looper time does a TimeoutException with message capture_timeout arrive, so the
        // timeout must stay at or under 12 s.
        CameraSource.enqueue(CameraSource.Shot.never());
        assertNull(take());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        Throwable timeout = ((Result.Failure) result[0]).exception;
        assertTrue(timeout instanceof TimeoutException);
        assertEquals("capture_timeout", timeout.getMessage());

        // After reset the controller is not ready: take fails at once with camera_not_ready and
        // active stays false.
        camera.reset();
        assertEquals("camera_not_ready", ((Result.Failure) take()).exception.getMessage());
        assertFalse(camera.active);
    }

    @Test
    public void tapToFocusReachesTheCameraControl() {
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at (10, 20) on the preview counts as a tap; the first focus action recorded
        // on the bound camera's control must auto-cancel after 4000 ms and carry exactly one AF
        // point.
        camera.previewView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 20, 0));
        FocusMeteringAction action = camera.boundCamera.control.actions.get(0);
        assertEquals(4000, action.autoCancelDurationInMillis);
        assertEquals(1, action.meteringPointsAf.size());
    }
}
