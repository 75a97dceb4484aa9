/*
 * Stand-in for FirebaseOptions.
 */
package appcore;

public class AppOptions {
    public final String apiKey;
    public final String appId;
    public final String projectId;
    public final String senderId;

    /**
     * A blank appId is not rejected here, as it is by FirebaseOptions.
     */
    public AppOptions(String apiKey, String appId, String projectId, String senderId) {
        this.apiKey = apiKey;
        this.appId = appId;
        this.projectId = projectId;
        this.senderId = senderId;
    }
}
