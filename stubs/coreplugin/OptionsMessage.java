/*
 * Stand-in for the Flutter Firebase core plugin's options message.
 */
package coreplugin;

/**
 * Only four fields; the plugin's message has more.
 */
public class OptionsMessage {
    public final String apiKey;
    public final String appId;
    public final String messagingSenderId;
    public final String projectId;

    public OptionsMessage(String apiKey, String appId, String messagingSenderId, String projectId) {
        this.apiKey = apiKey;
        this.appId = appId;
        this.messagingSenderId = messagingSenderId;
        this.projectId = projectId;
    }
}
