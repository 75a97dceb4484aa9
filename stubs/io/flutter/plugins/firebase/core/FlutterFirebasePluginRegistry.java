/*
 * Stand-in for the Flutter Firebase plugin registry: each plugin's constants.
 */
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class FlutterFirebasePluginRegistry {
    public static final Map<String, Object> constants = new HashMap<>();

    public static Task getPluginConstantsForFirebaseApp(appcore.AppInstance app) {
        synchronized (constants) {
            // Copies one static map instead of asking each registered plugin.
            return Tasks.forResult(new HashMap<>(constants));
        }
    }
}
