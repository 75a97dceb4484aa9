/*
 * Stand-in for the Flutter Firebase core plugin's app message.
 */
package coreplugin;

import java.util.Map;

public class AppMessage {
    public final String name;
    public final OptionsMessage options;
    public final Boolean isAutomaticDataCollectionEnabled;
    public final Map pluginConstants;

    public AppMessage(String name, OptionsMessage options, Boolean isAutomaticDataCollectionEnabled, Map pluginConstants) {
        this.name = name;
        this.options = options;
        this.isAutomaticDataCollectionEnabled = isAutomaticDataCollectionEnabled;
        this.pluginConstants = pluginConstants;
    }
}
