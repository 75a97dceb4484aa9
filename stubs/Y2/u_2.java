/* Stand-in for CameraX Threads.checkMainThread (obfuscated name). */
package Y2;

import android.os.Looper;

public final class u_2 {
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
