/*
 * Stand-in for EmojiCompat's loader callback that shuts its executor after the load.
 */
package emoji;

import java.util.concurrent.ThreadPoolExecutor;

public class LoaderCallback extends util.LoadCallback {
    public final util.LoadCallback callback;
    public final ThreadPoolExecutor executor;

    public LoaderCallback(util.LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Object metadata) {
        try {
            callback.onLoaded(metadata);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
