/*
 * Stand-in for the transport runtime's DefaultScheduler: backends and store guard.
 */
package scheduling;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("DefaultScheduler");
    public final Map<String, backends.BackendEntry> backendRegistry = new HashMap<>();
    public final guards.Guard guard;

    public EventScheduler(guards.Guard guard) {
        this.guard = guard;
    }
}
