/*
 * Stand-in for the Google transport runtime's Uploader (obfuscated name): context a, event store c,
 * guard f, work scheduler d; a(context, attempt) uploads at once and records it.
 */
package y2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    /** Stand-in for WorkScheduler: a schedules an upload attempt. */
    public interface Scheduler {
        void a(s2.j_2 transportContext, int attempt, boolean force);
    }

    public final Context a;
    public final z2.d_2 c;
    public final A2.c_2 f;
    public final Scheduler d;
    public final List<String> uploads = new ArrayList<>();

    public f_2(Context context, z2.d_2 eventStore, A2.c_2 guard, Scheduler scheduler) {
        this.a = context;
        this.c = eventStore;
        this.f = guard;
        this.d = scheduler;
    }

    public void a(s2.j_2 transportContext, int attempt) {
        uploads.add(transportContext.a + "#" + attempt);
    }
}
