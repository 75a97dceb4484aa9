package cl.quarevo.quarevo_360;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.window.SplashScreenView;

import app.camera.SplashExitListener;
import io.flutter.embedding.engine.RecordedReply;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);

    /** The system splash exits (API 31+), which lets the overlay animation start. */
    private void exitSystemSplash() {
        new SplashExitListener(activity).onSplashScreenExit(new SplashScreenView(activity));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashOverlayCoversContentUntilScaledDelayAndFade() {
        Settings.Global.putFloat(activity.getContentResolver(), "animator_duration_scale", 2f);
        assertSame(activity.splashLayout, content.getChildAt(content.getChildCount() - 1));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.splashLayout.getLayoutParams().width);
        assertSame(activity.splashLayout, activity.splashImage.getParent());
        exitSystemSplash();
        idle(3590);
        assertEquals(2, content.getChildCount());
        idle(600);
        assertEquals(1, content.getChildCount());
        assertNull(activity.splashLayout);
        assertNull(activity.splashImage);
    }

    @Test
    public void splashOverlayGoesAtOnceWithoutAnimations() {
        Settings.Global.putFloat(activity.getContentResolver(), "animator_duration_scale", 0f);
        exitSystemSplash();
        assertEquals(1, content.getChildCount());
        assertNull(activity.splashLayout);
    }

    @Test
    public void destroyRemovesOverlayAndPendingRemoval() {
        exitSystemSplash();
        controller.pause().stop().destroy();
        assertEquals(1, content.getChildCount());
        assertNull(activity.splashLayout);
        assertNull(activity.splashHideTask);
        idle(5000);
    }

    private RecordedReply pickDocument(byte[] bytes) {
        final Uri uri = Uri.parse("content://docs/" + bytes.length + "/" + bytes[0]);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        final RecordedReply reply = new RecordedReply();
        activity.documentResultLauncher = reply;
        activity.onActivityResult(4127, Activity.RESULT_OK, new Intent().setData(uri));
        return reply;
    }

    private static byte[] image(Bitmap.CompressFormat format) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        return out.toByteArray();
    }

    @Test
    public void documentPngAndJpegGiveBytesTypeAndName() {
        final byte[] png = image(Bitmap.CompressFormat.PNG);
        final Map pngReply = (Map) pickDocument(png).value;
        assertArrayEquals(png, (byte[]) pngReply.get("bytes"));
        assertEquals("image/png", pngReply.get("mimeType"));
        assertEquals("documento.png", pngReply.get("fileName"));
        final Map jpegReply = (Map) pickDocument(image(Bitmap.CompressFormat.JPEG)).value;
        assertEquals("image/jpeg", jpegReply.get("mimeType"));
        assertEquals("documento.jpg", jpegReply.get("fileName"));
    }

    @Test
    public void documentRefusesLargeOtherFormatAndUndecodableFiles() {
        final byte[] large = Arrays.copyOf(image(Bitmap.CompressFormat.JPEG), 524289);
        final byte[] gif = "GIF89a\u0001\u0000\u0001\u0000".getBytes();
        final byte[] broken = Arrays.copyOf(image(Bitmap.CompressFormat.PNG), 12);
        for (byte[] bytes : new byte[][] {large, gif, broken}) {
            final RecordedReply reply = pickDocument(bytes);
            assertEquals("invalid_document", reply.code);
            assertNull(activity.documentResultLauncher);
        }
    }

    @Test
    public void documentCancelAnswersNullOnce() {
        final RecordedReply reply = new RecordedReply();
        activity.documentResultLauncher = reply;
        activity.onActivityResult(4127, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(4127, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/1")));
        assertEquals("success", reply.kind);
        assertNull(reply.value);
        assertEquals(1, reply.replies);
    }

    private RecordedReply finishCapture(int resultCode, Intent data) {
        final RecordedReply reply = new RecordedReply();
        final Map binding = new LinkedHashMap();
        binding.put("reference", "r1");
        activity.capturePreviewResultLauncher = reply;
        activity.captureBinding = binding;
        activity.onActivityResult(4129, resultCode, data);
        assertNull(activity.capturePreviewResultLauncher);
        assertEquals(Map.of(), activity.captureBinding);
        return reply;
    }

    @Test
    public void captureCompletedKeepsWellFormedRutAndBinding() {
        final Intent data = new Intent().putExtra("guidedCaptureCompleted", true)
            .putExtra("faceCompatible", true).putExtra("documentReadable", true).putExtra("documentRut", "12345678-K");
        final Map result = (Map) finishCapture(Activity.RESULT_OK, data).value;
        assertEquals(Arrays.asList("status", "faceStatus", "documentReadable", "guidedCaptureCompleted", "verified",
            "accountActivated", "reference", "documentRut"), Arrays.asList(result.keySet().toArray()));
        assertEquals("completed", result.get("status"));
        assertEquals("candidate_match", result.get("faceStatus"));
        assertEquals("12345678-K", result.get("documentRut"));
        assertEquals("r1", result.get("reference"));

        data.putExtra("faceCompatible", false).putExtra("documentRut", "12.345.678-k");
        final Map uncertain = (Map) finishCapture(Activity.RESULT_OK, data).value;
        assertEquals("uncertain", uncertain.get("faceStatus"));
        assertFalse(uncertain.containsKey("documentRut"));
    }

    @Test
    public void captureCancelledOrFailed() {
        final Intent data = new Intent().putExtra("faceCompatible", true).putExtra("documentRut", "12345678-5");
        final Map cancelled = (Map) finishCapture(Activity.RESULT_OK, data).value;
        assertEquals(Map.of("status", "cancelled", "verified", false, "accountActivated", false, "reference", "r1"), cancelled);
        final RecordedReply failed = finishCapture(Activity.RESULT_OK, data.putExtra("guidedCaptureCompleted", true).putExtra("error", "capture_timeout"));
        assertEquals("capture_timeout", failed.code);
    }

    @Test
    public void selfieBytesCancelAndError() {
        final byte[] bytes = {1, 2, 3};
        final RecordedReply taken = new RecordedReply();
        activity.selfieResultLauncher = taken;
        activity.onActivityResult(4128, Activity.RESULT_OK, new Intent().putExtra("bytes", bytes));
        assertArrayEquals(bytes, (byte[]) ((Map) taken.value).get("bytes"));
        assertEquals("image/png", ((Map) taken.value).get("mimeType"));
        assertNull(activity.selfieResultLauncher);

        final RecordedReply cancelled = new RecordedReply();
        activity.selfieResultLauncher = cancelled;
        activity.onActivityResult(4128, Activity.RESULT_CANCELED, new Intent().putExtra("bytes", bytes));
        assertEquals("success", cancelled.kind);
        assertNull(cancelled.value);

        final RecordedReply failed = new RecordedReply();
        activity.selfieResultLauncher = failed;
        activity.onActivityResult(4128, Activity.RESULT_OK, new Intent().putExtra("error", "camera_unavailable"));
        assertEquals("camera_unavailable", failed.code);
    }
}
