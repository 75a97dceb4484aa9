/*
 * Stand-in for the Flutter Firebase core plugin: converts options to their message.
 */
package coreplugin;

public class CorePlugin {
    public static OptionsMessage convertOptions(appcore.AppOptions options) {
        return new OptionsMessage(options.apiKey, options.appId, options.senderId, options.projectId);
    }
}
