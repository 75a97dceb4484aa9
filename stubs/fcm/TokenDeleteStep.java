/*
 * Stand-in for FCM's token delete step: sends the delete request with the installation token.
 */
package fcm;

import android.os.Bundle;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.ExecutorService;

public class TokenDeleteStep implements Continuation {
    public final base.GmsRpcClient client;
    public final ExecutorService executor;
    public final int kind;

    public TokenDeleteStep(base.GmsRpcClient client, ExecutorService executor, int kind) {
        this.client = client;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        // Sets only delete and appid; FCM's request also adds scope, subtype and version fields.
        Bundle bundle = new Bundle();
        bundle.putString("delete", "1");
        bundle.putString("appid", (String) task.getResult());
        return client.messageRpc.send(GmsMetadata.senderIdOf(client.messageRpc.app), bundle, true);
    }
}
