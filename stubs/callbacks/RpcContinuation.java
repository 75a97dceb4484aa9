/*
 * Stand-in for FCM's RPC continuation: passes the result on, or its failure.
 */
package callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class RpcContinuation implements Continuation {
    public final int kind;
    public final rpc.MessagingRpc rpc;

    public RpcContinuation(int kind, rpc.MessagingRpc rpc) {
        this.kind = kind;
        this.rpc = rpc;
    }

    @Override
    public Object then(Task task) {
        return task.getResult();
    }
}
