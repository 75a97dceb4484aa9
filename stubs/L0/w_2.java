/* Stand-in for the transport runtime's offline branch lambda (obfuscated name): schedules the next attempt. */
package L0;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

public final class w_2 implements Runnable {
    public final int attempt;
    public final Uploader uploader;
    public final TransportContext transportContext;

    public w_2(int attempt, Uploader uploader, TransportContext transportContext) {
        this.attempt = attempt;
        this.uploader = uploader;
        this.transportContext = transportContext;
    }

    @Override
    public void run() {
        uploader.workScheduler.schedule(transportContext, attempt + 1, false);
    }
}
