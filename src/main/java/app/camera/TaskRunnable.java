/*
 * Runnable that holds one of four jobs, chosen by the constructor through kind, and reuses the
 * generic owner, first, second and number fields for each. Kind 0 builds and binds preview and
 * image-capture use cases for CameraController once its provider future completes. Kind 1 is the
 * capture watchdog that takePicture posts for 12000 ms. Kind 2 runs still-image detection for
 * IdentityCameraActivity and posts the result back. The remaining kind checks connectivity and
 * hands work to an uploader. Kinds 0 and 1 compare number with CameraController.generation, so
 * work scheduled before a reset does nothing.
 */
package app.camera;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Size;
import android.view.Display;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.PreviewConfig;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.core.resolutionselector.ResolutionStrategy;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.RescheduleTask;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreCleanUp;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.common.util.concurrent.ListenableFuture;

import cl.quarevo.quarevo_360.IdentityCameraActivity;

import app.facedetect.FaceScanner;
import app.idcard.BitmapPreprocessor;

import java.util.concurrent.TimeoutException;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import tasks.TimeoutTask;

// Runnable that dispatches on its kind: camera binding, capture timeout,
// still-image detection and upload scheduling.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    /**
     * The generation for kinds 0, 1 and 2, and the number handed to the uploader for the last
     * kind.
     */
    public final int number;

    public TaskRunnable(CameraController controller, int i,
                 ListenableFuture providerFuture, Function0 failureCallback) {
        this.kind = 0;
        this.owner = controller;
        this.number = i;
        this.first = providerFuture;
        this.second = failureCallback;
    }

    /**
     * Built by takePicture; the flag is shared with the capture callback, so whichever finishes
     * first delivers the result.
     */
    public TaskRunnable(Ref.BooleanRef flag, int i, CameraController controller,
                 Function1 resultCallback) {
        this.kind = 1;
        this.first = flag;
        this.number = i;
        this.owner = controller;
        this.second = resultCallback;
    }

    public TaskRunnable(IdentityCameraActivity activity, Bitmap bitmap, Bitmap bitmap2, int i) {
        this.kind = 2;
        this.owner = activity;
        this.first = bitmap;
        this.second = bitmap2;
        this.number = i;
    }

    /**
     * Selects kind 3, which run() handles in its default branch.
     */
    public TaskRunnable(Uploader uploader, TransportContext transportContext, int i, Runnable runnable) {
        this.kind = 3;
        this.owner = uploader;
        this.first = transportContext;
        this.number = i;
        this.second = runnable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CameraController cameraController = (CameraController) this.owner;
                int i2 = this.number;
                ListenableFuture providerFuture = (ListenableFuture) this.first;
                Function0 failureCallback = (Function0) this.second;

                // Runs only while the start is still in progress and no reset or newer start has
                // changed the generation since startCamera scheduled this.
                if (cameraController.busy && i2 == cameraController.generation) {
                    try {
                        ActivityManager activityManager =
                                cameraController.activity.getSystemService(ActivityManager.class);
                        // Devices flagged low-RAM or with a memory class of 192 or less get the
                        // smaller capture size: a class of 256 gets 1920x1440, while a class of
                        // 192 gets 1280x960.
                        boolean lowMemory = activityManager.isLowRamDevice()
                                || activityManager.getMemoryClass() <= 192;
                        AspectRatioStrategy fallbackStrategy = AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY;
                        Size size;
                        if (lowMemory) {
                            size = new Size(1280, 960);
                        } else {
                            size = new Size(1920, 1440);
                        }
                        ResolutionSelector captureResolution = new ResolutionSelector(fallbackStrategy, new ResolutionStrategy(size), 0);
                        Display display = cameraController.previewView.getDisplay();
                        // Rotation falls back to 0 when the preview view is not attached to a
                        // display yet.
                        int rotation = display != null ? display.getRotation() : 0;
                        // The preview always targets 640x480, whatever the memory check decided.
                        Size previewSize = new Size(640, 480);
                        ResolutionSelector previewResolution = new ResolutionSelector(fallbackStrategy, new ResolutionStrategy(previewSize), 0);
                        Preview.Builder previewBuilder = new Preview.Builder(2);
                        Config.Option resolutionOption = ImageOutputConfig.OPTION_RESOLUTION_SELECTOR;
                        previewBuilder.mutableConfig.insertOption(resolutionOption, previewResolution);
                        Config.Option rotationOption = ImageOutputConfig.OPTION_TARGET_ROTATION;
                        MutableOptionsBundle previewOptions = previewBuilder.mutableConfig;
                        // The same display rotation is written under two preview options, and
                        // under the rotation option for capture below, so both use cases agree.
                        previewOptions.insertOption(rotationOption, Integer.valueOf(rotation));
                        previewOptions.insertOption(ImageOutputConfig.OPTION_APP_TARGET_ROTATION, Integer.valueOf(rotation));
                        PreviewConfig previewConfig = new PreviewConfig(OptionsBundle.from(previewBuilder.mutableConfig));
                        ImageOutputConfig.validateConfig(previewConfig);
                        Preview previewUseCase = new Preview(previewConfig);
                        previewUseCase.surfaceProviderExecutor = Preview.DEFAULT_SURFACE_PROVIDER_EXECUTOR;
                        ImageCapture.Builder imageCaptureBuilder = new ImageCapture.Builder(2);
                        imageCaptureBuilder.mutableConfig.insertOption(resolutionOption, captureResolution);
                        imageCaptureBuilder.mutableConfig.insertOption(rotationOption, Integer.valueOf(rotation));
                        imageCaptureBuilder.mutableConfig.insertOption(ImageCaptureConfig.OPTION_IMAGE_CAPTURE_MODE, Integer.valueOf(1));
                        ImageCapture create = imageCaptureBuilder.build();
                        // get() is called from the future's own listener, so the future has
                        // already completed at this point.
                        cameraController.cameraProvider = (ProcessCameraProvider) providerFuture.get();
                        previewUseCase.setSurfaceProvider(cameraController.previewView.getSurfaceProvider());
                        cameraController.preview = previewUseCase;
                        cameraController.imageCapture = create;
                        ProcessCameraProvider cameraProvider = cameraController.cameraProvider;
                        // Binds both use cases to the activity with the configured selector; the
                        // result is kept for tap-to-focus and for reset.
                        LifecycleCamera boundCamera =
                                cameraProvider.bindToLifecycle(cameraController.activity, cameraController.selector, previewUseCase, create);
                        cameraController.boundCamera = boundCamera;
                        CameraControlInternal cameraControl = boundCamera.getCameraControl();
                        if (cameraControl != null) {
                            ((Camera2CameraControlImpl) cameraControl).i();
                        }
                        return;
                    } catch (Exception e) {
                        // Any failure while building or binding undoes the partial start through
                        // reset and then notifies the caller once.
                        cameraController.reset();
                        failureCallback.invoke();
                    }
                }
                return;
            }
            case 1: {
                Ref.BooleanRef flag = (Ref.BooleanRef) this.first;
                int i2 = this.number;
                CameraController cameraController = (CameraController) this.owner;
                Function1 resultCallback = (Function1) this.second;
                // flag.element is true once completeCapture or an earlier timeout has delivered;
                // together with the generation and busy checks, this allows a single delivery per
                // capture.
                if (!flag.element && i2 == cameraController.generation && cameraController.busy) {
                    flag.element = true;
                    Object failure = ResultKt.createFailure(new TimeoutException("capture_timeout"));
                    // The callback receives a TimeoutException with the message capture_timeout,
                    // wrapped the same way completeCapture wraps its results.
                    resultCallback.invoke(new c5.e_2(failure));
                }
                return;
            }
            case 2: {
                IdentityCameraActivity activity = (IdentityCameraActivity) this.owner;
                Bitmap bitmap = (Bitmap) this.first;
                Bitmap bitmap2 = (Bitmap) this.second;
                FaceSelection result = null;
                try {
                    FaceScanner detector = activity.stillDetector;
                    // Both inputs are recycled in the finally block whatever detectCardInRotations does, so
                    // callers must not use them after scheduling this task.
                    result = BitmapPreprocessor.detectCardInRotations(detector, bitmap, bitmap2);
                } catch (OutOfMemoryError e) {
                    // No result; the bitmaps are still released below.
                } catch (Exception e) {
                    // No result; the bitmaps are still released below.
                } finally {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    if (bitmap2 != null) {
                        bitmap2.recycle();
                    }
                }
                // Posted even when detection failed, with a null result, so the activity always
                // hears back for this number.
                activity.mainHandler.post(new TimeoutTask(this.number, 3, activity, result));
                return;
            }
            default: {
                TransportContext transportContext = (TransportContext) this.first;
                int i2 = this.number;
                Runnable runnable = (Runnable) this.second;
                Uploader uploader = (Uploader) this.owner;
                SynchronizationGuard guard = uploader.guard;
                try {
                    EventStore eventStore = uploader.eventStore;
                    ((SQLiteEventStore) guard).runCriticalSection(new EventStoreCleanUp(27, eventStore));
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                            .getActiveNetworkInfo();
                    // When a network is connected, the upload is attempted at once and the method
                    // returns; the finally block still runs the completion runnable after that
                    // return. Otherwise a second guarded action is queued.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        uploader.logAndUpdateState(transportContext, i2);
                        return;
                    }
                    ((SQLiteEventStore) guard).runCriticalSection(new RescheduleTask(i2, uploader, transportContext));
                } catch (SynchronizationException e) {
                    // A guard failure reschedules through the work scheduler with the number raised by
                    // one, so 2 becomes 3.
                    uploader.workScheduler.schedule(transportContext, i2 + 1, false);
                } finally {
                    // The completion runnable runs on every path: immediate upload, offline
                    // queueing and guard failure.
                    runnable.run();
                }
                return;
            }
        }
    }

}
