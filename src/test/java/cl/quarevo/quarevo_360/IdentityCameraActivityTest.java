/*
 * Drives IdentityCameraActivity's guided face steps under Robolectric by feeding marker-dot frames
 * through CameraSource and checking the step counter, the detail text and the result the activity
 * finishes with. Frames go through CaptureTestSupport.show, which advances the main looper by one
 * 200 ms pump interval and then drains the worker, so an assertion right after a show sees the
 * analysis of that frame. The timing tests skip the frames and advance the main looper's clock to
 * reach the camera-start and capture deadlines.
 */
package cl.quarevo.quarevo_360;

import static cl.quarevo.quarevo_360.CaptureTestSupport.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.CameraSource;
import standin.MarkerFaceDetector;

/**
 * Native graphics makes the coloured dots drawn with Canvas land in real pixels, which
 * MarkerFaceDetector must find to report a face.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityCameraActivityTest {
    @Before
    public void setUp() {
        // CameraSource is used through static members (previewFrame, stalled, the shot queue), so
        // it is reset before every test to keep one test's frames or stall out of the next.
        CameraSource.reset();
    }

    @Test
    public void framesWithoutOneTrackedFaceKeepOrResetTheStep() throws Exception {
        IdentityCameraActivity activity = start().get();
        // A plain background has no face, so the step stays at 0 and the hint says no face is seen
        // yet.
        show(activity, picture(720, 960));
        assertEquals(0, activity.step);
        assertTrue(activity.detailView.getText().toString().startsWith("Todavía no detecto tu rostro"));
        Bitmap two = picture(720, 960);
        // Two faces side by side at x = 180 and 540 must be refused as a crowd, not tracked, so
        // the step still stays at 0.
        drawFace(two, 180, 480, 150, 0, 0);
        drawFace(two, 540, 480, 150, 0, 0);
        show(activity, two);
        assertEquals(0, activity.step);
        assertEquals("Debe aparecer solo una persona en la cámara.", activity.detailView.getText().toString());
        // The centred, straight face is shown twice before step 1 is expected, as every pose is in
        // these tests.
        show(activity, frame(0, 0));
        show(activity, frame(0, 0));
        assertEquals(1, activity.step);
        // The nose offset is signed against turnDirections.get(0), so the face turns away from the
        // asked direction and the step holds with the turn-the-other-way hint.
        show(activity, frame(-0.3f * activity.turnDirections.get(0), 0));
        assertEquals(1, activity.step);
        assertEquals("Gira hacia el otro lado: sigue la flecha.", activity.detailView.getText().toString());
        Bitmap moved = picture(720, 960);
        // Moving the face centre from y = 480 to y = 800 (320 px, over twice the 150 px eye
        // distance) must count as lost tracking, dropping back to step 0 and clearing
        // pendingPoint.
        drawFace(moved, 360, 800, 150, 0, 0);
        show(activity, moved);
        assertEquals(0, activity.step);
        assertNull(activity.pendingPoint);
        assertTrue(activity.detailView.getText().toString().startsWith("Se perdió el seguimiento"));
    }

    @Test
    public void step5PassesForALiftedChinAndNotForASidewaysRoll() throws Exception {
        IdentityCameraActivity activity = start().get();
        // Setting step directly starts the check at the chin-lift step without walking through the
        // earlier poses.
        activity.step = 5;
        // A 20 degree sideways roll, held for three frames, must not pass for a lifted chin.
        for (int i = 0; i < 3; i++) {
            show(activity, frame(0, 20));
        }
        assertEquals(5, activity.step);
        // A nose drop of -0.2 raises the nose, a pitch of -90 * -0.2 = +18 degrees by
        // CaptureTestSupport's rule, which passes step 5.
        show(activity, frame(0, 0, -0.2f));
        show(activity, frame(0, 0, -0.2f));
        assertEquals(6, activity.step);
    }

    @Test
    public void selfieWithoutFaceStaysOnStep6() throws Exception {
        IdentityCameraActivity activity = start().get();
        activity.step = 6;
        // The picture has no face, and the tracked frame's face looks down too far for the selfie check.
        CameraSource.enqueue(CameraSource.Shot.jpeg(jpeg(picture(720, 960)), 0));
        Bitmap lookingDown = picture(720, 960);
        drawFace(lookingDown, 360, 480, 150, 0, 0, 0.3f);
        show(activity, lookingDown);
        show(activity, lookingDown);
        drain(activity);
        // The refused selfie keeps step 6 with no stored capture and captured still false, so the
        // step can be tried again.
        assertEquals(6, activity.step);
        assertNull(activity.firstCapture);
        assertFalse(activity.captured);
        assertTrue(activity.detailView.getText().toString().startsWith("No vimos bien tu rostro"));
    }

    @Test
    public void cameraThatNeverStreamsEndsWithCameraUnavailable() {
        // With stalled set the camera never streams, so faceCamera is not active after start.
        CameraSource.stalled = true;
        IdentityCameraActivity activity = start().get();
        assertFalse(activity.faceCamera.active);
        // Twenty seconds of main-looper time is enough for the activity to give up on the camera
        // and finish with camera_unavailable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(activity.isFinishing());
        assertEquals("camera_unavailable", shadowOf(activity).getResultIntent().getStringExtra("error"));
    }

    @Test
    public void deadlineEndsWithCaptureTimeoutAndCleansUp() throws Exception {
        ActivityController<IdentityCameraActivity> controller = start();
        IdentityCameraActivity activity = controller.get();
        // At 179 s the activity is still running with one second on its timer, so the capture
        // deadline lies at 180 s and one more second ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
        assertFalse(activity.isFinishing());
        assertTrue(activity.timerView.getText().toString().endsWith("0:01"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertEquals("capture_timeout", shadowOf(activity).getResultIntent().getStringExtra("error"));
        // Destroying the activity must shut the worker down, close both detectors and release the
        // text recognizer.
        controller.pause().stop().destroy();
        assertTrue(activity.workerExecutor.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(((MarkerFaceDetector) activity.frontDetector).closed);
        assertTrue(((MarkerFaceDetector) activity.documentDetector).closed);
        assertFalse(activity.textRecognizer.isInitialized());
    }
}
