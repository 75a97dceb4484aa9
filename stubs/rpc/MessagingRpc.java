/*
 * Stand-in for FCM's messaging RPC to Google Play services: records each request it sends.
 */
package rpc;

import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public class MessagingRpc {
    public final appcore.AppInstance app;
    public final List<Bundle> sent = new ArrayList<>();

    public MessagingRpc(appcore.AppInstance app) {
        this.app = app;
    }

    public synchronized Task send(String senderId, Bundle bundle, boolean serviceCapable) {
        bundle.putString("sender", senderId);
        sent.add(bundle);
        return Tasks.forResult(bundle);
    }
}
