/*
 * Stand-in for CameraX Preview: asks its surface provider for a surface while its camera is open,
 * and releases it when the camera closes or the use case is unbound.
 */
package androidx.camera.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.PreviewConfig;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import java.util.concurrent.Executor;

public final class Preview extends UseCase {
    /** The default surface-provider executor: the main thread. */
    public static final Executor DEFAULT_SURFACE_PROVIDER_EXECUTOR = runnable -> new Handler(Looper.getMainLooper()).post(runnable);

    public final PreviewConfig config;
    public Executor surfaceProviderExecutor;
    public SurfaceProvider provider;
    private SurfaceRequest request;

    public Preview(PreviewConfig config) {
        this.config = config;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.provider = surfaceProvider;
    }

    public void requestSurface() {
        if (provider == null || request != null) {
            return;
        }
        Size size = ((ResolutionSelector) config.config.options.get(ImageOutputConfig.OPTION_RESOLUTION_SELECTOR)).resolutionStrategy.boundSize;
        SurfaceRequest surfaceRequest = new SurfaceRequest(size);
        request = surfaceRequest;
        SurfaceProvider target = provider;
        surfaceProviderExecutor.execute(() -> target.onSurfaceRequested(surfaceRequest));
    }

    public void releaseSurface() {
        SurfaceRequest surfaceRequest = request;
        request = null;
        if (surfaceRequest != null) {
            surfaceRequest.release();
        }
    }

    /** Stand-in for Preview.SurfaceProvider. */
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    /** Stand-in for Preview.Builder: its options. */
    public static final class Builder {
        public final MutableOptionsBundle mutableConfig = new MutableOptionsBundle();

        public Builder(int variant) {
        }
    }
}
