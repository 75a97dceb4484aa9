/*
 * Checks ProfileCameraActivity, which opens the front camera through camera2, and on the shutter
 * returns the preview's frame as a square PNG of at most 128 KiB or finishes with an error code.
 * Cameras are registered per test on Robolectric's CameraManager shadow, and the preview frame
 * comes from ShadowPreviewTextureView.frame, cleared before each test. Camera callbacks run on the
 * activity's cameraHandler looper, so settle idles that looper first and then the main looper,
 * which lets results the handler posts to the main thread run too. CameraDeviceCallback and
 * PreviewSessionCallback carry a camera generation, and callbacks of an older generation must
 * change nothing.
 */
package cl.quarevo.quarevo_360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import app.camera.CameraDeviceCallback;
import app.camera.PreviewSessionCallback;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowNativeBitmap;

import standin.ShadowPreviewTextureView;

/**
 * Native graphics gives real PNG encoding and pixel reads, and the preview view shadow supplies
 * the frame the shutter takes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPreviewTextureView.class)
public class ProfileCameraActivityTest {

    /** An encoder whose every PNG is one byte over 128 KiB, whatever the size. */
    @Implements(value = Bitmap.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class OversizedPngBitmap extends ShadowNativeBitmap {
        /**
         * Replacing the native compressor makes every PNG 131073 bytes, 128 * 1024 + 1, however
         * small the picture gets.
         */
        @Implementation
        protected static boolean nativeCompress(long bitmap, int format, int quality, OutputStream out, byte[] buffer) {
            try {
                out.write(new byte[131073]);
                // Returning true makes the oversized output look like a successful encode.
                return true;
            } catch (IOException e) {
                // A failed write reports the compression as failed.
                return false;
            }
        }
    }

    @Before
    public void noFrame() {
        // The frame is static, so clearing it keeps one test's picture out of the next.
        ShadowPreviewTextureView.frame = null;
    }

    /**
     * Each camera is registered with only its lens facing, which is what the activity picks the
     * front camera by.
     */
    private static void addCamera(String id, int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(manager).addCamera(id, characteristics);
    }

    /**
     * The handler is null when no camera thread was started, so only the main looper is idled
     * then.
     */
    private static void settle(ProfileCameraActivity activity) {
        Handler handler = activity.cameraHandler;
        if (handler != null) {
            shadowOf(handler.getLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<ProfileCameraActivity> start() {
        ActivityController<ProfileCameraActivity> controller = Robolectric.buildActivity(ProfileCameraActivity.class).setup();
        settle(controller.get());
        return controller;
    }

    /**
     * A back camera is added too, so choosing id "1" shows the front lens is picked and not merely
     * the first camera.
     */
    private static ProfileCameraActivity shoot(Bitmap frame) {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT);
        ShadowPreviewTextureView.frame = frame;
        ProfileCameraActivity activity = start().get();
        assertEquals("1", activity.cameraDevice.getId());
        assertNotNull(activity.captureSession);
        // The shutter is only enabled once the capture session exists.
        assertTrue(activity.shutterView.isEnabled());
        activity.shutterView.performClick();
        settle(activity);
        assertTrue(activity.isFinishing());
        return activity;
    }

    private static Bitmap resultPng(ProfileCameraActivity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        byte[] bytes = shadowOf(activity).getResultIntent().getByteArrayExtra("bytes");
        // The returned PNG must not exceed 131072 bytes, 128 KiB.
        assertTrue(bytes.length <= 131072);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static String error(ProfileCameraActivity activity) {
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultIntent().getStringExtra("error");
    }

    @Test
    public void shutterReturnsSquarePngOfTheFrontPreview() {
        // A 400x300 red frame comes back as a 256x256 PNG whose centre is still red, and the
        // device is closed on finishing.
        Bitmap frame = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        ProfileCameraActivity activity = shoot(frame);
        Bitmap png = resultPng(activity);
        assertEquals(256, png.getWidth());
        assertEquals(256, png.getHeight());
        assertEquals(Color.RED, png.getPixel(128, 128));
        assertNull(activity.cameraDevice);
    }

    @Test
    public void noisyPictureIsHalvedUntilItsPngFits() {
        // Seeded random noise hardly compresses: 256 * 256 * 4 = 262144 raw bytes, so the 256 px
        // PNG cannot fit 128 KiB and one halving to 128 px is expected.
        Bitmap noise = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        for (int y = 0; y < 256; y++) {
            for (int x = 0; x < 256; x++) {
                noise.setPixel(x, y, random.nextInt());
            }
        }
        assertEquals(128, resultPng(shoot(noise)).getWidth());
    }

    @Test
    @Config(shadows = {ShadowPreviewTextureView.class, OversizedPngBitmap.class})
    public void photoThatStaysTooLargeIsRefused() {
        // As every PNG stays 131073 bytes, halving never helps and the activity refuses the photo.
        Bitmap frame = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        assertEquals("photo_too_large", error(shoot(frame)));
    }

    @Test
    public void cameraFailuresFinishWithTheirCodes() {
        // With only a back camera there is no front camera to open.
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        assertEquals("camera_unavailable", error(start().get()));

        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT);
        ProfileCameraActivity activity = start().get();
        Handler handler = activity.cameraHandler;
        // Camera "0" stays registered; the disconnect is delivered on the camera looper and the
        // result on the main looper.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).triggerDisconnect();
        shadowOf(handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("camera_disconnected", error(activity));

        // The device of the current attempt fails.
        activity = start().get();
        // A callback built with the current generation is acted on, so its device error finishes
        // with camera_unavailable.
        new CameraDeviceCallback(activity.cameraGeneration, activity).onError(activity.cameraDevice, CameraDevice.StateCallback.ERROR_CAMERA_DEVICE);
        assertEquals("camera_unavailable", error(activity));
    }

    @Test
    public void closeButtonFinishesCancelledWithoutExtras() {
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT);
        ProfileCameraActivity activity = start().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The close button is the third child of the root layout.
        root.getChildAt(2).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
        assertNull(activity.cameraDevice);
    }

    @Test
    public void callbacksOfAnOlderGenerationChangeNothing() {
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT);
        ActivityController<ProfileCameraActivity> controller = start();
        ProfileCameraActivity activity = controller.get();
        int old = activity.cameraGeneration;
        CameraDevice oldDevice = activity.cameraDevice;
        CameraCaptureSession oldSession = activity.captureSession;
        // Pausing and resuming reopens the camera with a new generation and a new device.
        controller.pause().resume();
        settle(activity);
        CameraDevice device = activity.cameraDevice;
        assertNotSame(oldDevice, device);
        assertNotNull(activity.captureSession);

        // Callbacks built with the old generation, even an opened old device, must neither finish
        // the activity nor replace the current device.
        new CameraDeviceCallback(old, activity).onOpened(oldDevice);
        new CameraDeviceCallback(old, activity).onError(oldDevice, CameraDevice.StateCallback.ERROR_CAMERA_DEVICE);
        new CameraDeviceCallback(old, activity).onDisconnected(oldDevice);
        new PreviewSessionCallback(old, activity, oldDevice, null).onConfigureFailed(oldSession);
        settle(activity);
        assertFalse(activity.isFinishing());
        assertSame(device, activity.cameraDevice);
    }
}
