/*
 * Stand-in for the transport runtime's SQLiteEventStore: runCriticalSection runs a critical section
 * under its lock (failing while locked is set); cleanUp counts its calls.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class SQLiteEventStore implements SynchronizationGuard, EventStore {
    public volatile boolean locked;
    public int cleanUps;

    public synchronized void runCriticalSection(Runnable criticalSection) {
        if (locked) {
            throw new SynchronizationException("Timed out while trying to acquire the lock.");
        }
        criticalSection.run();
    }

    @Override
    public synchronized void cleanUp() {
        cleanUps++;
    }
}
