/*
 * Answers a geocode query on the UI thread (kind 8): the address as {latitude, longitude, label}, or null for none.
 */
package media;

import android.location.Address;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

public final class SwitchTask implements Runnable {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public SwitchTask(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void run() {
        if (kind == 8) {
            Address address = (Address) primary;
            MethodChannel.Result callback = (MethodChannel.Result) secondary;
            if (address == null) {
                callback.success(null);
                return;
            }
            Map<String, Object> reply = new HashMap<>();
            reply.put("latitude", address.getLatitude());
            reply.put("longitude", address.getLongitude());
            reply.put("label", address.getAddressLine(0));
            callback.success(reply);
        }
    }
}
