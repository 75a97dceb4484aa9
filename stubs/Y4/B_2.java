/* Stand-in for a merged transport runtime lambda (obfuscated name); kind 27 cleans up the event store. */
package Y4;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public final class B_2 implements Runnable {
    public final int kind;
    public final Object target;

    public B_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 27) {
            ((EventStore) target).cleanUp();
        }
    }
}
