/*
 * Stand-in for the Google transport runtime's Uploader: its context, event store, guard and work
 * scheduler; logAndUpdateState uploads at once and records it.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.Context;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.ArrayList;
import java.util.List;

public class Uploader {
    public final Context context;
    public final EventStore eventStore;
    public final SynchronizationGuard guard;
    public final WorkScheduler workScheduler;
    public final List<String> uploads = new ArrayList<>();

    public Uploader(Context context, EventStore eventStore, SynchronizationGuard guard, WorkScheduler scheduler) {
        this.context = context;
        this.eventStore = eventStore;
        this.guard = guard;
        this.workScheduler = scheduler;
    }

    /**
     * This only records backend#attempt; the runtime's Uploader sends stored events to the backend
     * and updates the store.
     */
    public void logAndUpdateState(TransportContext transportContext, int attempt) {
        uploads.add(transportContext.backendName + "#" + attempt);
    }
}
