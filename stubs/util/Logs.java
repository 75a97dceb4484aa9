/*
 * Stand-in for CameraX's Logger.
 */
package util;

public final class Logs {
    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
