/* Stand-in for CameraX ProcessCameraProvider.getInstance (obfuscated name). */
package Y2;

import android.content.Context;

import standin.CameraSource;

public final class C2_2 {
    public static H.b_2 a(Context context) {
        if (CameraSource.providerFailure != null) {
            throw CameraSource.providerFailure;
        }
        T.g_2 provider = T.g_2.b;
        if (provider.a.e == null) {
            provider.a.e = new y.s_2(new r.q_2());
        }
        return H.b_2.done(provider);
    }
}
