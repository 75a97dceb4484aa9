package cl.quarevo.quarevo_360;

import static org.robolectric.Shadows.shadowOf;

import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognizer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;


import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Marker-dot faces for the stand-in detector, and driving IdentityCameraActivity from the test thread. */
public final class CaptureTestSupport {
    private static final int[] DOTS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};

    /** Adds a face centred at (x, y) with eye distance d, nose offset (yaw) and head roll (tilt, degrees). */
    public static void drawFace(Bitmap bitmap, float x, float y, float d, float noseOffset, float tilt) {
        drawFace(bitmap, x, y, d, noseOffset, tilt, 0);
    }

    /** noseDrop lowers the nose (a face looking down: pitch -90 * noseDrop). */
    public static void drawFace(Bitmap bitmap, float x, float y, float d, float noseOffset, float tilt, float noseDrop) {
        float[][] points = {{-d / 2, -0.4f * d}, {d / 2, -0.4f * d}, {noseOffset * d, (0.1f + noseDrop) * d},
                {-d / 3, 0.6f * d}, {d / 3, 0.6f * d}};
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        double angle = Math.toRadians(-tilt);
        for (int i = 0; i < 5; i++) {
            float px = (float) (points[i][0] * Math.cos(angle) - points[i][1] * Math.sin(angle));
            float py = (float) (points[i][0] * Math.sin(angle) + points[i][1] * Math.cos(angle));
            paint.setColor(DOTS[i]);
            canvas.drawCircle(x + px, y + py, d / 12, paint);
        }
    }

    public static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(128, 120, 110));
        return bitmap;
    }

    /** A 720x960 frame with one face, straight ahead unless turned or tilted. */
    public static Bitmap frame(float noseOffset, float tilt) {
        return frame(noseOffset, tilt, 0);
    }

    public static Bitmap frame(float noseOffset, float tilt, float noseDrop) {
        Bitmap bitmap = picture(720, 960);
        drawFace(bitmap, 360, 480, 150, noseOffset, tilt, noseDrop);
        return bitmap;
    }

    /** A card photo: a coloured card with a grey photo area, and the text blocks the recognizer will answer for it. */
    public static Bitmap card(int color, boolean face, String... blocks) {
        Bitmap bitmap = picture(1200, 760);
        bitmap.eraseColor(color);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(128, 120, 110));
        canvas.drawRect(80, 180, 520, 640, paint);
        if (face) {
            drawFace(bitmap, 300, 400, 120, 0, 0);
        }
        java.util.List<Text.TextBlock> recognized = new java.util.ArrayList<>();
        for (int i = 0; i < blocks.length; i++) {
            recognized.add(new Text.TextBlock(blocks[i], new android.graphics.Rect(600, 100 + 80 * i, 1100, 140 + 80 * i)));
        }
        TextRecognizer.attach(bitmap, recognized);
        return bitmap;
    }

    /** Sets the activity on step 7 with a selfie, as after step 6, and starts the back camera. */
    public static void atStep7(IdentityCameraActivity activity, Bitmap selfie) {
        activity.firstCapture = selfie;
        activity.step = 7;
        activity.stopFaceCamera();
        activity.updateStepUi();
        activity.startCapture();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes a document photo with the action button and accepts it with "Usar foto". */
    public static void photograph(IdentityCameraActivity activity, Bitmap picture) throws Exception {
        standin.CameraSource.enqueue(standin.CameraSource.Shot.jpeg(jpeg(picture), 0));
        activity.actionButton.performClick();
        drain(activity);
        activity.actionButton.performClick();
        drain(activity);
    }

    public static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    public static ActivityController<IdentityCameraActivity> start() {
        ActivityController<IdentityCameraActivity> controller = Robolectric.buildActivity(IdentityCameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentityCameraActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Lets the worker and the main thread run until both are quiet. */
    public static void drain(IdentityCameraActivity activity) throws Exception {
        for (int i = 0; i < 4; i++) {
            if (!activity.workerExecutor.isShutdown()) {
                activity.workerExecutor.submit(() -> { }).get(20, TimeUnit.SECONDS);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Shows a frame to the face camera for one pump interval and lets its analysis finish. */
    public static void show(IdentityCameraActivity activity, Bitmap frame) throws Exception {
        standin.CameraSource.previewFrame = frame;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        drain(activity);
    }
}
