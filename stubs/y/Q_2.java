/*
 * Stand-in for CameraX Preview (obfuscated name): asks its surface provider for a surface while its
 * camera is open, and releases it when the camera closes or the use case is unbound.
 */
package y;

import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import java.util.concurrent.Executor;

public final class Q_2 extends e0_2 {
    /** The default surface-provider executor: the main thread. */
    public static final Executor y_3 = runnable -> new Handler(Looper.getMainLooper()).post(runnable);

    public final E.y0_2 config;
    public Executor r;
    public SurfaceProvider provider;
    private SurfaceRequest request;

    public Q_2(E.y0_2 config) {
        this.config = config;
    }

    /** setSurfaceProvider. */
    public void C(SurfaceProvider surfaceProvider) {
        this.provider = surfaceProvider;
    }

    public void requestSurface() {
        if (provider == null || request != null) {
            return;
        }
        Size size = ((Q.b_2) config.a.a.get(E.h0.r)).b.a;
        SurfaceRequest surfaceRequest = new SurfaceRequest(size);
        request = surfaceRequest;
        SurfaceProvider target = provider;
        r.execute(() -> target.onSurfaceRequested(surfaceRequest));
    }

    public void releaseSurface() {
        SurfaceRequest surfaceRequest = request;
        request = null;
        if (surfaceRequest != null) {
            surfaceRequest.release();
        }
    }
}
