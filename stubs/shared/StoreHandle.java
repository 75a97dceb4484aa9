/*
 * Stand-in for FCM's token Store: tokens by subtype and sender id.
 */
package shared;

import java.util.HashMap;
import java.util.Map;

public class StoreHandle {
    public final Map<String, String> tokens = new HashMap<>();

    public synchronized void deleteToken(String subtype, String senderId) {
        tokens.remove(subtype + "|" + senderId);
    }
}
