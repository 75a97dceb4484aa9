/*
 * Stand-in for the Flutter Firebase messaging receiver: notifications by id.
 */
package io.flutter.plugins.firebase.messaging;

import java.util.HashMap;

public class FlutterFirebaseMessagingReceiver {
    public static HashMap notifications = new HashMap();
}
