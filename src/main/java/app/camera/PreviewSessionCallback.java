/*
 * Finishes starting the Camera2 preview for ProfileCameraActivity. Once a capture session is
 * configured, this callback checks that the activity still wants the session, publishes it on the
 * activity, and starts a repeating request aimed at the preview surface. The generation captured
 * at construction is compared with activity.cameraGeneration, so a session left over from an older
 * open attempt is closed instead of used.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import cl.quarevo.quarevo_360.ProfileCameraActivity;

// Starts the repeating preview request once the capture session is configured.
public final class PreviewSessionCallback extends CameraCaptureSession.StateCallback {
    public final int generation;
    public final ProfileCameraActivity activity;
    public final CameraDevice device;
    public final Surface surface;

    public PreviewSessionCallback(int i, ProfileCameraActivity profileCameraActivity,
            CameraDevice cameraDevice, Surface surface) {
        this.generation = i;
        this.activity = profileCameraActivity;
        this.device = cameraDevice;
        this.surface = surface;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        cameraCaptureSession.close();
        ProfileCameraActivity activity = this.activity;
        // A failure from an outdated attempt is silent; only the current generation finishes the
        // activity with an error.
        if (this.generation == activity.cameraGeneration) {
            activity.finishWithError("camera_unavailable");
        }
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        ProfileCameraActivity activity = this.activity;
        // Any one of these makes the session unwanted and it is closed rather than leaked, for
        // example when the device was replaced after this callback was created.
        if (this.generation != activity.cameraGeneration || activity.isClosing || activity.isFinishing()
                || activity.cameraDevice != this.device) {
            cameraCaptureSession.close();
            return;
        }
        // The session is stored before the request is built, so the activity can still reach it if
        // the code below throws.
        activity.captureSession = cameraCaptureSession;
        activity.onPreviewStarted();
        try {
            CaptureRequest.Builder createCaptureRequest = this.device.createCaptureRequest(1);
            createCaptureRequest.addTarget(this.surface);
            createCaptureRequest.set(CaptureRequest.CONTROL_MODE, 1);
            cameraCaptureSession.setRepeatingRequest(createCaptureRequest.build(), null, activity.cameraHandler);
        } catch (Exception e) {
            activity.finishWithError("camera_unavailable");
        }
    }
}
