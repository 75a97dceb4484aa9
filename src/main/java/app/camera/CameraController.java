/*
 * Owns the camera for IdentityCameraActivity. It builds the preview view, starts binding through
 * startCamera, takes pictures through takePicture, and tears everything down in reset. Work
 * crosses threads and may arrive late, so each start and reset increments generation. Asynchronous
 * tasks such as TaskRunnable and ImageProcessingTask compare their captured number with it, and
 * check busy, before acting. Results reach callers on mainExecutor, and timeouts are posted on
 * mainHandler so they can be cancelled.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.camera.camera2.internal.Camera2CameraFactory;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.LegacySessionConfig;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.lifecycle.LifecycleCameraProviderImpl;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import com.google.common.util.concurrent.ListenableFuture;

import capture.CaptureCallbackTask;

import cl.quarevo.quarevo_360.IdentityCameraActivity;

import java.util.Arrays;
import java.util.concurrent.Executor;

import observers.ObserverCallback;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import tasks.TimeoutTask;

public final class CameraController {
    public final IdentityCameraActivity activity;
    public final Executor worker;
    public final CameraSelector selector;
    public final PreviewView previewView;

    // Use cases and camera currently bound; reset() unbinds them.
    public Preview preview;
    public ImageCapture imageCapture;
    public ProcessCameraProvider cameraProvider;
    public LifecycleCamera boundCamera;
    /**
     * Receives Boolean.FALSE from every reset.
     */
    public Function1 readyCallback;
    /**
     * Gates tap-to-focus; reset clears it.
     */
    public boolean active;
    /** Set while the camera is starting or running. */
    public volatile boolean busy;
    /** Incremented on every start and reset so stale callbacks can be ignored. */
    public volatile int generation;
    /** Timeout watchdog for the current start attempt. */
    public TimeoutTask timeoutTask;
    public final Executor mainExecutor;
    public final Handler mainHandler;

    public CameraController(IdentityCameraActivity identityCameraActivity, Executor executor,
                     CameraSelector cameraSelector) {
        this.activity = identityCameraActivity;
        this.worker = executor;
        this.selector = cameraSelector;
        PreviewView cameraPreviewView = new PreviewView(identityCameraActivity);
        cameraPreviewView.setScaleType(PreviewView.ScaleType.FIT_CENTER);
        cameraPreviewView.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
        cameraPreviewView.setBackgroundColor(Color.BLACK);
        this.previewView = cameraPreviewView;
        this.readyCallback = new R3.i_2(2);
        Executor mainExecutor = ContextCompat.getMainExecutor(identityCameraActivity);
        this.mainExecutor = mainExecutor;
        this.mainHandler = new Handler(Looper.getMainLooper());
        LiveData previewStreamState = cameraPreviewView.getPreviewStreamState();
        LiveDataObserverAdapter liveDataObserverAdapter = new LiveDataObserverAdapter(
                new ObserverCallback(4, this));
        // Inlined LiveData.observe(owner, observer).
        LiveData.assertMainThread("observe");
        // Registration is skipped entirely when the activity's lifecycle is already DESTROYED.
        LifecycleRegistry lifecycle = identityCameraActivity.lifecycleRegistry;
        if (lifecycle.state != Lifecycle.State.DESTROYED) {
            LiveData.LifecycleBoundObserver boundObserver =
                    new LiveData.LifecycleBoundObserver(previewStreamState, identityCameraActivity, liveDataObserverAdapter);
            SafeIterableMap observerMap = previewStreamState.observers;
            // Looks up an observer equal to the adapter; thanks to LiveDataObserverAdapter's
            // equality, a second adapter around an equal callback matches.
            SafeIterableMap.Entry existingEntry = observerMap.get(liveDataObserverAdapter);
            Object existingValue;
            if (existingEntry != null) {
                existingValue = existingEntry.mValue;
            } else {
                // New observers go on the tail of the linked list, becoming both head and tail
                // when the list is empty, and the map's counter is bumped.
                SafeIterableMap.Entry observerNode = new SafeIterableMap.Entry(liveDataObserverAdapter, boundObserver);
                observerMap.mSize++;
                SafeIterableMap.Entry lastNode = observerMap.mEnd;
                if (lastNode == null) {
                    observerMap.mStart = observerNode;
                    observerMap.mEnd = observerNode;
                } else {
                    lastNode.mNext = observerNode;
                    observerNode.mPrevious = lastNode;
                    observerMap.mEnd = observerNode;
                }
                existingValue = null;
            }
            LiveData.ObserverWrapper existing = (LiveData.ObserverWrapper) existingValue;
            // Re-adding an equal observer is allowed only with this same activity as owner; any
            // other owner throws.
            if (existing != null && !existing.isAttachedTo(identityCameraActivity)) {
                throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            // Only a new registration is attached to the lifecycle, so a duplicate never gets a
            // second lifecycle hook.
            if (existing == null) {
                lifecycle.addObserver(boundObserver);
            }
        }
        cameraPreviewView.setOnTouchListener(new TapToFocusListener(this));
    }

    public final void takePicture(Function1 resultCallback) {
        ImageCapture capture = this.imageCapture;
        // Fails at once with camera_not_ready while no capture use case is bound, including after
        // a reset.
        if (capture == null) {
            resultCallback.invoke(new c5.e_2(ResultKt.createFailure(new IllegalStateException("camera_not_ready"))));
            return;
        }
        // Captures the generation, so a reset during the capture turns every later completion into
        // a no-op.
        int i = this.generation;
        // One shared flag decides which of the capture callback, the 12000 ms timeout and the
        // catch below delivers the result; the others then do nothing.
        Ref.BooleanRef handled = new Ref.BooleanRef();
        TaskRunnable captureTimeout = new TaskRunnable(handled, i, this, resultCallback);
        this.mainHandler.postDelayed(captureTimeout, 12000L);
        try {
            capture.takePicture(this.mainExecutor, new CaptureCallbackTask(this, i, handled, captureTimeout, resultCallback));
        } catch (Exception e) {
            Object failure = ResultKt.createFailure(e);
            completeCapture(handled, i, this, captureTimeout, resultCallback, failure);
        }
    }

    public final void startCamera(Function0 failureCallback) {
        // A second call while starting or running is ignored, and its failure callback is never
        // invoked.
        if (this.busy) {
            return;
        }
        this.busy = true;
        // The new generation invalidates callbacks still pending from earlier attempts.
        this.generation++;
        int i = this.generation;
        ListenableFuture providerFuture;
        try {
            providerFuture = ProcessCameraProvider.getInstance(this.activity);
        } catch (Exception e) {
            // reset clears busy and bumps the generation again, so the caller may retry.
            reset();
            failureCallback.invoke();
            return;
        }
        // The watchdog is stored so reset can remove it from mainHandler before it fires.
        TimeoutTask timeout = new TimeoutTask(i, 2, this, failureCallback);
        this.mainHandler.postDelayed(timeout, 20000L);
        this.timeoutTask = timeout;
        // Binding runs as a TaskRunnable of kind 0 on the main executor once the provider future
        // completes.
        providerFuture.addListener(new TaskRunnable(this, i, providerFuture, failureCallback),
                this.mainExecutor);
    }

    // -- Failure handling / recovery --

    public final void reset() {
        // The watchdog is cancelled first, so it cannot fire against a state that has already been
        // torn down.
        TimeoutTask pendingTimeout = this.timeoutTask;
        if (pendingTimeout != null) {
            this.mainHandler.removeCallbacks(pendingTimeout);
        }
        this.timeoutTask = null;
        this.busy = false;
        // Bumping the generation makes any pending bind, capture or timeout from before the reset
        // discard its result.
        this.generation++;
        this.active = false;
        this.readyCallback.invoke(Boolean.FALSE);

        UseCase[] arrayOf = (UseCase[]) ArraysKt.filterNotNull(new UseCase[]{this.preview, this.imageCapture}).toArray(new UseCase[0]);

        ProcessCameraProvider cameraProvider = this.cameraProvider;
        // Unbinding is attempted only when use cases exist and a provider was obtained.
        if (arrayOf.length != 0 && cameraProvider != null) {
            UseCase[] copyOf = Arrays.copyOf(arrayOf, arrayOf.length);

            LifecycleCameraProviderImpl cameraUseCaseBinder = cameraProvider.lifecycleCameraProvider;
            UseCase[] copyOf2 = Arrays.copyOf(copyOf, copyOf.length);

            Trace.beginSection(androidx.tracing.Trace.truncatedTraceSectionLabel("CX:unbind"));
            try {
                Threads.checkMainThread();
                int cameraMode = 0;
                CameraX cameraXSession = cameraUseCaseBinder.cameraX;
                if (cameraXSession != null) {
                    Camera2CameraFactory cameraConfig = cameraXSession.cameraFactory;
                    if (cameraConfig == null) {
                        throw new IllegalStateException("CameraX not initialized yet.");
                    }
                    cameraMode = cameraConfig.cameraCoordinator.getCameraOperatingMode();
                }
                // Mode 2 is rejected, as the message states, because unbinding single use cases is
                // unsupported in concurrent camera mode.
                if (cameraMode == 2) {
                    throw new UnsupportedOperationException(
                            "Unbind UseCase is not supported in concurrent camera mode, call unbindAll() first.");
                }
                cameraUseCaseBinder.lifecycleCameraRepository.unbind(
                        new LegacySessionConfig(ArraysKt.filterNotNull(copyOf2)),
                        cameraUseCaseBinder.lifecycleCameraKeys);
            } finally {
                Trace.endSection();
            }
        }
        // References are cleared after unbinding, so takePicture reports camera_not_ready until
        // the next bind.
        this.boundCamera = null;
        this.preview = null;
        this.imageCapture = null;
    }

    public static final void completeCapture(Ref.BooleanRef handled, int i, CameraController controller,
                                          Runnable runnable, Function1 callback, Object obj) {
        // Delivers only the first completion of a still-current capture, marking the flag and
        // removing the 12000 ms timeout so it cannot also deliver.
        if (!handled.element && i == controller.generation && controller.busy) {
            handled.element = true;
            controller.mainHandler.removeCallbacks(runnable);
            callback.invoke(new c5.e_2(obj));
            return;
        }
        // A late or stale result is dropped; if it is a decoded Bitmap rather than a Result.Failure
        // failure, it is recycled so its memory is released.
        Bitmap bitmap = obj instanceof Result.Failure ? null : (Bitmap) obj;
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Depth-first search in child order that returns the first TextureView found, or null. For
     * example, a group whose first child is a layout holding a TextureView returns that
     * TextureView before later children are visited.
     */
    public static final TextureView findTextureView(View view) {
        if (view instanceof TextureView) {
            return (TextureView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                TextureView found = findTextureView(childAt);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        return null;
    }
}
