/* Stand-in for AndroidX ContextCompat: getMainExecutor. */
package androidx.core.content;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executor;

public final class ContextCompat {
    public static Executor getMainExecutor(Context context) {
        Handler handler = new Handler(context.getMainLooper());
        // A failed post is dropped silently here, where ContextCompat's executor throws
        // RejectedExecutionException.
        return handler::post;
    }
}
