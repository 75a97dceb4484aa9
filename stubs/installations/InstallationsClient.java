/*
 * Stand-in for Firebase Installations: answers its installation token.
 */
package installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class InstallationsClient implements InstallationsApi {
    public final String token;

    public InstallationsClient(String token) {
        this.token = token;
    }

    public Task fetchToken() {
        return Tasks.forResult(token);
    }
}
