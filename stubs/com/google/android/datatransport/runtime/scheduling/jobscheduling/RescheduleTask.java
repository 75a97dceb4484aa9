/* Stand-in for the transport runtime's offline branch lambda: schedules the next attempt. */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public final class RescheduleTask implements Runnable {
    public final int attempt;
    public final Uploader uploader;
    public final TransportContext transportContext;

    public RescheduleTask(int attempt, Uploader uploader, TransportContext transportContext) {
        this.attempt = attempt;
        this.uploader = uploader;
        this.transportContext = transportContext;
    }

    @Override
    public void run() {
        uploader.workScheduler.schedule(transportContext, attempt + 1, false);
    }
}
