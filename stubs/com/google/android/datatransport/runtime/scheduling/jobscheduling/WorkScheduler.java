/* Stand-in for the transport runtime's WorkScheduler: schedules an upload attempt. */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public interface WorkScheduler {
    void schedule(TransportContext transportContext, int attempt, boolean force);
}
