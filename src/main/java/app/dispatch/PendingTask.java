/*
 * Deferred critical section; kind 8 persists a transport event in the scheduler's store.
 */
package app.dispatch;

public final class PendingTask implements Runnable {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public PendingTask(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((store.EventStore) ((scheduling.EventScheduler) primary).guard).persist((transport.TransportTarget) secondary, (transport.TransportEvent) tertiary);
        }
    }
}
