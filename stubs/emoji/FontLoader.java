/*
 * Stand-in for EmojiCompat's font metadata loader: loads on its executor.
 */
package emoji;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

public class FontLoader {
    public final Object lock = new Object();
    public final Callable<Object> source;
    public ThreadPoolExecutor executor;

    public FontLoader(Callable<Object> source) {
        this.source = source;
    }

    public void load(util.LoadCallback callback) {
        synchronized (lock) {
            // The executor is never created here; EmojiCompat's loader makes its own when none is
            // set.
            executor.execute(() -> {
                try {
                    callback.onLoaded(source.call());
                } catch (Throwable e) {
                    callback.onFailed(e);
                }
            });
        }
    }
}
