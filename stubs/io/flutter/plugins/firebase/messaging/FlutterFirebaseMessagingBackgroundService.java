/*
 * Stand-in for the Flutter Firebase background messaging service: queued intents.
 */
package io.flutter.plugins.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;

public class FlutterFirebaseMessagingBackgroundService {
    public static final List<Intent> queue = new ArrayList<>();
    public static final List<Boolean> highPriority = new ArrayList<>();

    public static synchronized void enqueueMessageProcessing(Context context, Intent intent, boolean isHighPriority) {
        // Only records each intent; the plugin enqueues real background work.
        queue.add(intent);
        highPriority.add(isHighPriority);
    }
}
