/*
 * Stand-in for Firebase Messaging's foreground check: is this app's process in the foreground.
 */
package gmsutil;

import android.app.ActivityManager;
import android.content.Context;
import java.util.List;

public final class AppState {
    public static boolean isForeground(Context context) {
        // Skips the lock-screen check; Firebase Messaging also answers false while the keyguard is
        // locked.
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == android.os.Process.myPid()) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
