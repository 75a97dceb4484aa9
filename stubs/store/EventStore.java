/*
 * Stand-in for the transport runtime's SQLiteEventStore: persists events in memory, sections under a lock.
 */
package store;

import java.util.ArrayList;
import java.util.List;

public class EventStore implements guards.Guard {
    public final List<Object[]> persisted = new ArrayList<>();

    public synchronized void runCritical(Runnable section) {
        section.run();
    }

    public synchronized void persist(transport.TransportTarget target, transport.TransportEvent event) {
        persisted.add(new Object[] {target, event});
    }
}
