/*
 * Stand-in for CameraX's CameraCaptureCallbackSet: callbacks and their executors.
 */
package preview;

import android.util.ArrayMap;
import java.util.HashSet;

public class CallbackRegistry {
    public final HashSet callbacks = new HashSet();
    public final ArrayMap callbackExecutors = new ArrayMap();
}
