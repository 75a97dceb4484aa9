/* Stand-in for AndroidX ContextCompat (obfuscated name): b is getMainExecutor. */
package d0;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executor;

public final class d_2 {
    public static Executor b(Context context) {
        Handler handler = new Handler(context.getMainLooper());
        return handler::post;
    }
}
