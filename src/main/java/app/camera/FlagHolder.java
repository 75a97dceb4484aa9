/*
 * Keeps one process-wide AtomicBoolean, initially false, in a static field.
 */
package app.camera;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FlagHolder {
    public static final AtomicBoolean consumed = new AtomicBoolean(false);
}
