/*
 * Stand-in for FCM's intent processor.
 */
package fcm;

import android.content.Intent;

public interface IntentProcessor {
    void process(Intent intent);
}
