/*
 * Drives the Camera2 device lifecycle for ProfileCameraActivity. When the device opens, it becomes
 * activity.cameraDevice, a Surface is made from the TextureView's SurfaceTexture, and a capture
 * session is requested whose setup is handled by PreviewSessionCallback. Every callback carries
 * the generation it was created with. Events whose generation no longer matches
 * activity.cameraGeneration close the device without touching the activity.
 */
package app.camera;

import kotlin.collections.CollectionsKt;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.view.Surface;
import android.view.TextureView;

import cl.quarevo.quarevo_360.ProfileCameraActivity;

// Camera2 device state callback that opens the preview capture session.
public final class CameraDeviceCallback extends CameraDevice.StateCallback {
    public final int generation;
    public final ProfileCameraActivity activity;

    public CameraDeviceCallback(int i, ProfileCameraActivity profileCameraActivity) {
        this.generation = i;
        this.activity = profileCameraActivity;
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice) {
        cameraDevice.close();
        ProfileCameraActivity activity = this.activity;
        // Disconnect and error both close the device but report different codes, and they report
        // only for the current generation.
        if (this.generation == activity.cameraGeneration) {
            activity.finishWithError("camera_disconnected");
        }
    }

    @Override
    public final void onError(CameraDevice cameraDevice, int i) {
        cameraDevice.close();
        ProfileCameraActivity activity = this.activity;
        if (this.generation == activity.cameraGeneration) {
            activity.finishWithError("camera_unavailable");
        }
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        ProfileCameraActivity activity = this.activity;
        int i = this.generation;
        if (i != activity.cameraGeneration) {
            cameraDevice.close();
            return;
        }
        // The opening flag is cleared before the closing check, so it is reset even when the
        // device is then closed.
        activity.isOpening = false;
        if (activity.isClosing || activity.isFinishing()) {
            cameraDevice.close();
            return;
        }
        activity.cameraDevice = cameraDevice;
        try {
            TextureView textureView = activity.textureView;
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            Surface surface = new Surface(surfaceTexture);
            activity.previewSurface = surface;
            // The same generation and device are passed on so the session callback can reject a
            // session whose device has since been replaced.
            cameraDevice.createCaptureSession(CollectionsKt.listOf(surface),
                    new PreviewSessionCallback(i, activity, cameraDevice, surface),
                    activity.cameraHandler);
        } catch (Exception e) {
            // The generation is checked again because it may have moved on while session setup was
            // failing.
            if (i == activity.cameraGeneration) {
                activity.finishWithError("camera_unavailable");
            }
        }
    }
}
