/* Stand-in for a merged transport runtime lambda; kind 27 cleans up the event store. */
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class EventStoreCleanUp implements Runnable {
    public final int kind;
    public final Object target;

    public EventStoreCleanUp(int kind, Object target) {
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
