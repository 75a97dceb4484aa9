/*
 * Owns the camera for IdentityCameraActivity. It builds the preview view, starts binding through
 * startCamera, takes pictures through takePicture, and tears everything down in reset. Work
 * crosses threads and may arrive late, so each start and reset increments generation. Asynchronous
 * tasks such as TaskRunnable and ImageProcessingTask compare their captured number with it, and
 * check busy, before acting. Results reach callers on mainExecutor, and timeouts are posted on
 * mainHandler so they can be cancelled.
 */
package app.camera;

import Y2.C2_2;
import Y2.M2_2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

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

import y.Q_2;
import y.e0_2;

public final class CameraController {
    public final IdentityCameraActivity activity;
    public final Executor worker;
    public final y.p_2 selector;
    public final U.k_2 previewView;

    // Use cases and camera currently bound; reset() unbinds them.
    public Q_2 preview;
    public y.D_2 imageCapture;
    public T.g_2 cameraProvider;
    public T.b_2 boundCamera;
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
                     y.p_2 cameraSelector) {
        this.activity = identityCameraActivity;
        this.worker = executor;
        this.selector = cameraSelector;
        U.k_2 cameraPreviewView = new U.k_2(identityCameraActivity);
        cameraPreviewView.setScaleType(U.i_2.FIT_CENTER);
        cameraPreviewView.setImplementationMode(U.h.COMPATIBLE);
        cameraPreviewView.setBackgroundColor(-16777216);
        this.previewView = cameraPreviewView;
        this.readyCallback = new R3.i_2(2);
        Executor mainExecutor = d0.d_2.b(identityCameraActivity);
        this.mainExecutor = mainExecutor;
        this.mainHandler = new Handler(Looper.getMainLooper());
        androidx.lifecycle.z_2 previewStreamState = cameraPreviewView.getPreviewStreamState();
        LiveDataObserverAdapter liveDataObserverAdapter = new LiveDataObserverAdapter(
                new ObserverCallback(4, this));
        // Inlined LiveData.observe(owner, observer).
        androidx.lifecycle.z_2.a("observe");
        // Registration is skipped entirely when the activity's lifecycle is already DESTROYED.
        androidx.lifecycle.u_2 lifecycle = identityCameraActivity.V;
        if (lifecycle.c != androidx.lifecycle.m_2.DESTROYED) {
            androidx.lifecycle.x_2 boundObserver =
                    new androidx.lifecycle.x_2(previewStreamState, identityCameraActivity, liveDataObserverAdapter);
            m.f_2 observerMap = previewStreamState.b;
            // Looks up an observer equal to the adapter; thanks to LiveDataObserverAdapter's
            // equality, a second adapter around an equal callback matches.
            m.c_2 existingEntry = observerMap.j(liveDataObserverAdapter);
            Object existingValue;
            if (existingEntry != null) {
                existingValue = existingEntry.W;
            } else {
                // New observers go on the tail of the linked list, becoming both head and tail
                // when the list is empty, and the map's counter is bumped.
                m.c_2 observerNode = new m.c_2(liveDataObserverAdapter, boundObserver);
                observerMap.Y++;
                m.c_2 lastNode = observerMap.W;
                if (lastNode == null) {
                    observerMap.V = observerNode;
                    observerMap.W = observerNode;
                } else {
                    lastNode.X = observerNode;
                    observerNode.Y = lastNode;
                    observerMap.W = observerNode;
                }
                existingValue = null;
            }
            androidx.lifecycle.y_2 existing = (androidx.lifecycle.y_2) existingValue;
            // Re-adding an equal observer is allowed only with this same activity as owner; any
            // other owner throws.
            if (existing != null && !existing.c(identityCameraActivity)) {
                throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            // Only a new registration is attached to the lifecycle, so a duplicate never gets a
            // second lifecycle hook.
            if (existing == null) {
                lifecycle.a(boundObserver);
            }
        }
        cameraPreviewView.setOnTouchListener(new TapToFocusListener(this));
    }

    public final void takePicture(Function1 resultCallback) {
        y.D_2 capture = this.imageCapture;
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
            capture.F(this.mainExecutor, new CaptureCallbackTask(this, i, handled, captureTimeout, resultCallback));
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
        H.b_2 providerFuture;
        try {
            T.g_2 instance = T.g_2.b;
            providerFuture = C2_2.a(this.activity);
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
        providerFuture.a(new TaskRunnable(this, i, providerFuture, failureCallback),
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

        e0_2[] arrayOf = (e0_2[]) ArraysKt.filterNotNull(new e0_2[]{this.preview, this.imageCapture}).toArray(new e0_2[0]);

        T.g_2 cameraProvider = this.cameraProvider;
        // Unbinding is attempted only when use cases exist and a provider was obtained.
        if (arrayOf.length != 0 && cameraProvider != null) {
            e0_2[] copyOf = Arrays.copyOf(arrayOf, arrayOf.length);

            T.d_2 cameraUseCaseBinder = cameraProvider.a;
            e0_2[] copyOf2 = Arrays.copyOf(copyOf, copyOf.length);

            Trace.beginSection(M2_2.d("CX:unbind"));
            try {
                Y2.u_2.a();
                int cameraMode = 0;
                y.s_2 cameraXSession = cameraUseCaseBinder.e;
                if (cameraXSession != null) {
                    r.q_2 cameraConfig = cameraXSession.g;
                    if (cameraConfig == null) {
                        throw new IllegalStateException("CameraX not initialized yet.");
                    }
                    cameraMode = cameraConfig.b.b();
                }
                // Mode 2 is rejected, as the message states, because unbinding single use cases is
                // unsupported in concurrent camera mode.
                if (cameraMode == 2) {
                    throw new UnsupportedOperationException(
                            "Unbind UseCase is not supported in concurrent camera mode, call unbindAll() first.");
                }
                cameraUseCaseBinder.d.i(
                        new T1.a_2(ArraysKt.filterNotNull(copyOf2)),
                        cameraUseCaseBinder.h);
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
