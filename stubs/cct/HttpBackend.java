/*
 * Stand-in for the transport runtime's CCT backend: decorates events with the app's metadata.
 */
package cct;

import java.util.HashMap;
import java.util.Map;

public class HttpBackend implements backends.BackendEntry {
    public final Map<String, String> metadata;

    public HttpBackend(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public transport.TransportEvent decorate(transport.TransportEvent event) {
        Map<String, String> all = new HashMap<>(event.metadata);
        all.putAll(metadata);
        return new transport.TransportEvent(event.payload, all);
    }
}
