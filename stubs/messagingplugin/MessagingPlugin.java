/*
 * Stand-in for the Flutter Firebase messaging plugin.
 */
package messagingplugin;

public class MessagingPlugin {
}
