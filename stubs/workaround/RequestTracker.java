/*
 * Stand-in for CameraX's RequestMonitor: the pending request futures.
 */
package workaround;

import java.util.ArrayList;
import java.util.List;

public class RequestTracker {
    public final List pendingListeners = new ArrayList();
}
