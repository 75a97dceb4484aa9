/*
 * Stand-in for CameraX ProcessCameraProvider (obfuscated name): the app instance b, its
 * LifecycleCameraProviderImpl a, and bindToLifecycle (a).
 */
package T;

import androidx.lifecycle.m_2;

import standin.CameraSource;
import standin.LifecycleActivity;

public final class g_2 {
    public static final g_2 b = new g_2();

    public final d_2 a = new d_2();

    public b_2 a(LifecycleActivity owner, y.p_2 selector, y.e0_2... useCases) {
        Y2.u_2.a();
        if (owner.V.c == m_2.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        if (CameraSource.noCamera) {
            throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
        }
        b_2 camera = new b_2(owner, selector, useCases);
        a.d.cameras.add(camera);
        a.h.add(camera);
        owner.V.a(camera);
        return camera;
    }
}
