/*
 * Stand-in for the Flutter Firebase messaging plugin's message store.
 */
package inbox;

import java.util.ArrayList;
import java.util.List;

public class MessageStore {
    private static final MessageStore INSTANCE = new MessageStore();
    public final List<fcm.IncomingMessage> saved = new ArrayList<>();

    public static MessageStore instance() {
        return INSTANCE;
    }

    public synchronized void save(fcm.IncomingMessage message) {
        saved.add(message);
    }
}
