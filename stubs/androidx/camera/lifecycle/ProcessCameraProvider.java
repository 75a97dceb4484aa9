/*
 * Stand-in for CameraX ProcessCameraProvider: the app instance, its LifecycleCameraProviderImpl,
 * getInstance and bindToLifecycle.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.camera2.internal.Camera2CameraFactory;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraX;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.utils.Threads;
import androidx.lifecycle.Lifecycle;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import standin.CameraSource;
import standin.LifecycleActivity;

public final class ProcessCameraProvider {
    public static final ProcessCameraProvider APP_INSTANCE = new ProcessCameraProvider();

    public final LifecycleCameraProviderImpl lifecycleCameraProvider = new LifecycleCameraProviderImpl();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // This failure is thrown at once, whereas CameraX fails the returned future on start-up
        // errors.
        if (CameraSource.providerFailure != null) {
            throw CameraSource.providerFailure;
        }
        ProcessCameraProvider provider = APP_INSTANCE;
        if (provider.lifecycleCameraProvider.cameraX == null) {
            provider.lifecycleCameraProvider.cameraX = new CameraX(new Camera2CameraFactory());
        }
        return Futures.immediateFuture(provider);
    }

    public LifecycleCamera bindToLifecycle(LifecycleActivity owner, CameraSelector selector, UseCase... useCases) {
        Threads.checkMainThread();
        if (owner.lifecycleRegistry.state == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        if (CameraSource.noCamera) {
            throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
        }
        // This always makes a new camera, whereas CameraX reuses the one already bound for the
        // same owner and camera.
        LifecycleCamera camera = new LifecycleCamera(owner, selector, useCases);
        lifecycleCameraProvider.lifecycleCameraRepository.cameras.add(camera);
        lifecycleCameraProvider.lifecycleCameraKeys.add(camera);
        owner.lifecycleRegistry.addObserver(camera);
        return camera;
    }
}
