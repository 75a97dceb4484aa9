/*
 * Stand-in for FCM's Metadata: the GMS version code and sender ids.
 */
package fcm;

public class GmsMetadata {
    public final int versionCode;

    public GmsMetadata(int versionCode) {
        this.versionCode = versionCode;
    }

    public int versionCode() {
        return versionCode;
    }

    public static String senderIdOf(appcore.AppInstance app) {
        return app.options.senderId;
    }
}
