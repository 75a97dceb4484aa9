/*
 * Stand-in for the transport runtime's EventInternal: a payload and its metadata.
 */
package transport;

import java.util.Map;

public class TransportEvent {
    public final byte[] payload;
    public final Map<String, String> metadata;

    public TransportEvent(byte[] payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = metadata;
    }
}
