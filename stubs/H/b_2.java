/* Stand-in for Guava's ListenableFuture (obfuscated name); done makes a completed one. */
package H;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public interface b_2 extends Future<Object> {
    /** addListener. */
    void a(Runnable listener, Executor executor);

    static b_2 done(Object value) {
        return new b_2() {
            public void a(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            public boolean cancel(boolean interrupt) {
                return false;
            }

            public boolean isCancelled() {
                return false;
            }

            public boolean isDone() {
                return true;
            }

            public Object get() {
                return value;
            }

            public Object get(long timeout, TimeUnit unit) {
                return value;
            }
        };
    }
}
