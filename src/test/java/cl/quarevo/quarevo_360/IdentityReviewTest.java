/*
 * Runs IdentityCameraActivity from the face steps through the front and back document photos to
 * the review screen and the result intent, and covers the review's failure paths: a wrong check
 * digit with an altered face, a failed or retaken photo, a missing selfie and the processing
 * deadline. CaptureTestSupport.card attaches the recognized text blocks to each card bitmap, and
 * photograph queues one JPEG shot and clicks the action button twice, once to take it and once to
 * accept it. CameraSource, TextRecognizer's attached answers and FlagHolder.consumed are all used
 * through static members and are reset before every test.
 */
package cl.quarevo.quarevo_360;

import static cl.quarevo.quarevo_360.CaptureTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.google.mlkit.vision.text.TextRecognizer;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import app.camera.FlagHolder;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.CameraSource;

/**
 * Native graphics is needed so the drawn faces and cards hold real pixels for the detectors and
 * the face comparison.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityReviewTest {
    // A TD1 reading zone whose check digits were computed apart from the code (ICAO 9303 7-3-1).
    static final String ZONE = "INCHLA12345678412345678<5<<<<<\n8503150M3001019CHL<<<<<<<<<<<1\nPEREZ<<JUAN<<<<<<<<<<<<<<<<<<<";
    /**
     * Front and back cards are painted in different colours, so each photo's background differs.
     */
    static final int FRONT_COLOR = Color.rgb(170, 200, 235);
    static final int BACK_COLOR = Color.rgb(190, 230, 190);

    /**
     * The face flag decides whether the card's grey photo area carries a face; the RUN block is
     * written with dots and a dash.
     */
    static Bitmap front(boolean face) {
        return card(FRONT_COLOR, face, "REPUBLICA DE CHILE", "RUN 12.345.678-5", "FECHA DE VENCIMIENTO", "01 ENE 2030");
    }

    @Before
    public void setUp() {
        CameraSource.reset();
        TextRecognizer.clear();
        // The processing-timeout test expects this flag to be true while its comparison is held
        // and false again after teardown, so it must start false.
        FlagHolder.consumed.set(false);
    }

    @Test
    public void fromTheFaceStepsToTheResult() throws Exception {
        IdentityCameraActivity activity = start().get();
        assertTrue(activity.faceCamera.active);
        // The turn directions are chosen by the activity, so the poses for steps 1 and 3 are built
        // from them.
        int turn1 = activity.turnDirections.get(0);
        int turn2 = activity.turnDirections.get(1);
        // {nose offset (yaw), roll, nose drop}: step 5 lifts the chin (the nose rises toward the eyes).
        float[][] poses = {{0, 0, 0}, {0.3f * turn1, 0, 0}, {0, 0, 0}, {0.3f * turn2, 0, 0}, {0, 0, 0}, {0, 0, -0.2f}};
        // Each pose is shown twice; the assertion message carries the detail text so a stuck step
        // shows why.
        for (int step = 0; step < 6; step++) {
            show(activity, frame(poses[step][0], poses[step][1], poses[step][2]));
            show(activity, frame(poses[step][0], poses[step][1], poses[step][2]));
            assertEquals("after step " + step + ": " + activity.detailView.getText(), step + 1, activity.step);
        }
        // Step 6: the selfie, whose face passes the check.
        CameraSource.enqueue(CameraSource.Shot.jpeg(jpeg(frame(0, 0)), 0));
        // The tracked frame must also pass so the queued selfie shot is taken; drain lets its
        // decoding finish.
        show(activity, frame(0, 0));
        show(activity, frame(0, 0));
        drain(activity);
        // After the selfie the activity swaps the front camera for the back one and enables the
        // action button for the document photos.
        assertEquals(7, activity.step);
        assertNotNull(activity.firstCapture);
        assertFalse(activity.faceCamera.active);
        assertTrue(activity.documentCamera.active);
        assertTrue(activity.actionButton.isEnabled());

        photograph(activity, front(true));
        assertEquals(8, activity.step);
        // The back card with the RUN and the reading zone ends the photos, and the review shows
        // six rows.
        photograph(activity, card(BACK_COLOR, false, "RUN 12.345.678-5", ZONE));
        assertEquals(activity.totalSteps, activity.step);
        assertEquals(6, activity.reviewLayout.getChildCount());
        assertEquals("Comprobación local completada", activity.instructionView.getText().toString());
        assertEquals(View.GONE, activity.recaptureFrontButton.getVisibility());
        assertEquals(View.VISIBLE, activity.checksButton.getVisibility());
        // Accepting the review finishes with RESULT_OK, which is -1, and the RUN comes back as
        // 12345678-5, without dots.
        activity.actionButton.performClick();
        assertEquals(-1, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("guidedCaptureCompleted", false));
        assertTrue(result.getBooleanExtra("documentReadable", false));
        assertTrue(result.getBooleanExtra("faceCompatible", false));
        assertEquals("12345678-5", result.getStringExtra("documentRut"));
    }

    @Test
    public void wrongCheckDigitAndOtherFaceFailTheirChecks() throws Exception {
        IdentityCameraActivity activity = start().get();
        // The straight-face frame stands in as the selfie that step 6 would have stored.
        atStep7(activity, frame(0, 0));
        Bitmap other = front(true);
        Canvas canvas = new Canvas(other);
        Paint dark = new Paint();
        // The two dark bars drawn into the card's photo area alter its face, and the test expects
        // the face comparison to fail.
        dark.setColor(Color.rgb(40, 30, 20));
        canvas.drawRect(220, 320, 380, 335, dark);
        canvas.drawRect(230, 480, 370, 560, dark);
        photograph(activity, other);
        // Replacing one character of the reading zone's first line is expected to make the
        // reading-zone controls fail.
        photograph(activity, card(BACK_COLOR, false, "RUN 12.345.678-5", ZONE.replace("A123456784", "A123456785")));
        assertFalse(activity.rightPassed);
        assertFalse(activity.liftPassed);
        assertEquals("Revisa tus capturas", activity.instructionView.getText().toString());
        assertTrue(activity.detailView.getText().toString().startsWith("La zona de lectura del reverso"));
        assertTrue(activity.statusText.contains("Controles de la zona de lectura: failed"));
        // The checks button opens a dialog titled with the list of local checks.
        activity.checksButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Comprobaciones locales", shadowOf(dialog).getTitle().toString());
        dialog.dismiss();

        // "Repetir captura" starts a new session at step 0 on the front camera.
        int session = activity.sessionId;
        // Recapturing from the review starts a new session: the id goes up by one, the captures
        // are cleared and the face camera runs again.
        assertEquals(View.VISIBLE, activity.recaptureFrontButton.getVisibility());
        activity.recaptureFrontButton.performClick();
        drain(activity);
        assertEquals(0, activity.step);
        assertEquals(session + 1, activity.sessionId);
        assertNull(activity.firstCapture);
        assertNull(activity.thirdCapture);
        assertTrue(activity.faceCamera.active);
        assertFalse(activity.documentCamera.active);
    }

    @Test
    public void retakesAFailedOrRefusedPhotoAndNeedsTheFace() throws Exception {
        IdentityCameraActivity activity = start().get();
        // A null selfie is why this test ends in capture_incomplete even though both photos are
        // good.
        atStep7(activity, null);
        // A failed shot shows a message and keeps the document camera active, so the same step can
        // shoot again.
        CameraSource.enqueue(CameraSource.Shot.error(3, "capture failed"));
        activity.actionButton.performClick();
        drain(activity);
        assertTrue(activity.detailView.getText().toString().startsWith("No se pudo tomar la foto"));
        assertTrue(activity.documentCamera.active);

        // A successful shot waits for acceptance, and the button then reads "Usar foto".
        CameraSource.enqueue(CameraSource.Shot.jpeg(jpeg(front(true)), 0));
        activity.actionButton.performClick();
        drain(activity);
        assertEquals("Usar foto", activity.actionButton.getText().toString());
        // Recapturing while a photo waits for acceptance discards it and stays on step 7 with the
        // review hidden.
        activity.recaptureFrontButton.performClick();
        assertNull(activity.fourthCapture);
        assertEquals(View.GONE, activity.recaptureFrontButton.getVisibility());
        assertEquals(View.GONE, activity.reviewLayout.getVisibility());
        assertEquals(7, activity.step);

        photograph(activity, front(true));
        photograph(activity, card(BACK_COLOR, false, ZONE));
        assertEquals("capture_incomplete", shadowOf(activity).getResultIntent().getStringExtra("error"));
    }

    @Test
    public void noResultWithin45sEndsWithProcessingTimeout() throws Exception {
        ActivityController<IdentityCameraActivity> controller = start();
        IdentityCameraActivity activity = controller.get();
        atStep7(activity, frame(0, 0));
        photograph(activity, front(true));
        // The back photo is taken here but not yet accepted.
        CameraSource.enqueue(CameraSource.Shot.jpeg(jpeg(card(BACK_COLOR, false, ZONE)), 0));
        activity.actionButton.performClick();
        drain(activity);
        // The worker is held, so the comparison cannot answer.
        CountDownLatch busy = new CountDownLatch(1);
        // This task blocks the worker until the latch is counted down, so the comparison queued
        // after acceptance cannot run.
        activity.workerExecutor.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        activity.actionButton.performClick();
        assertEquals(activity.totalSteps, activity.step);
        // After 45 s without an answer the activity finishes with processing_timeout, and the flag
        // is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals("processing_timeout", shadowOf(activity).getResultIntent().getStringExtra("error"));
        assertTrue(FlagHolder.consumed.get());
        // Once the activity is destroyed and the latch released, the worker must terminate and the
        // flag must be cleared.
        controller.pause().stop().destroy();
        busy.countDown();
        assertTrue(activity.workerExecutor.awaitTermination(20, TimeUnit.SECONDS));
        assertFalse(FlagHolder.consumed.get());
    }
}
