/*
 * Closes a stream after a block that used it, as Kotlin's use {} does.
 */
package app.idcard;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class ResourceCloser {
    private ResourceCloser() {
    }

    /** Closes closeable, if any; with a cause, a failure to close is added to it as suppressed. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
