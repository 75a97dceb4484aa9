/*
 * Stand-in for the Flutter Firebase messaging plugin's message stream to Dart.
 */
package messagingplugin;

import java.util.ArrayList;
import java.util.List;

public class MessageStreamHandler {
    public static MessageStreamHandler instance;
    public final List<fcm.IncomingMessage> sent = new ArrayList<>();

    public void send(fcm.IncomingMessage message) {
        sent.add(message);
    }
}
