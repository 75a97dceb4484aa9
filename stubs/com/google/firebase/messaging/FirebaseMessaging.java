/*
 * Stand-in for FirebaseMessaging: auto-init flag, token store and RPC client.
 */
package com.google.firebase.messaging;

import android.content.Context;

public class FirebaseMessaging {
    public static FirebaseMessaging instance;
    public static shared.StoreHandle store;
    public final Context context;
    public final appcore.AppInstance firebaseApp;
    public final base.GmsRpcClient gmsRpc;
    public final AutoInit autoInit = new AutoInit();
    public FirebaseMessaging(Context context, appcore.AppInstance firebaseApp, base.GmsRpcClient gmsRpc) {
        this.context = context;
        this.firebaseApp = firebaseApp;
        this.gmsRpc = gmsRpc;
    }

    public static final class AutoInit {
        public boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static FirebaseMessaging getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized");
        }
        return instance;
    }

    public static synchronized shared.StoreHandle getStore(Context context) {
        if (store == null) {
            store = new shared.StoreHandle();
        }
        return store;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInit.enabled = enabled;
    }

    /** The token subtype: empty for the default app, else the app name. */
    public String getSubtype() {
        return "[DEFAULT]".equals(firebaseApp.name) ? "" : firebaseApp.name;
    }

    /** A token change; the stand-in keeps no token. */
    public void i(String token, boolean deleted) {
    }
}
