/*
 * Answers a failed geocode query on the UI thread (kind 1) with map_search_unavailable.
 */
package geocoding;

import io.flutter.plugin.common.MethodChannel;

public final class GeocodeFailure implements Runnable {
    public final MethodChannel.Result callback;
    public final int kind;

    public GeocodeFailure(MethodChannel.Result callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            callback.error("map_search_unavailable", "Ubica el domicilio tocando el mapa.", null);
        }
    }
}
