/*
 * Stand-in for FCM's RPC result step: passes the result of the request on.
 */
package fcm;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class TokenResultStep implements Continuation {
    public final base.GmsRpcClient client;
    public final int kind;

    public TokenResultStep(base.GmsRpcClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        return Tasks.forResult(task.getResult());
    }
}
