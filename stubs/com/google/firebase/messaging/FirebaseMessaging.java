/*
 * Stand-in for FirebaseMessaging: auto-init flag, token store and RPC client.
 */
package com.google.firebase.messaging;

import android.content.Context;

public class FirebaseMessaging {
    public static FirebaseMessaging instance;
    public static shared.StoreHandle n;
    public final Context b;
    public final appcore.AppInstance a;
    public final base.GmsRpcClient d;
    public final AutoInit f = new AutoInit();
    public FirebaseMessaging(Context b, appcore.AppInstance a, base.GmsRpcClient d) {
        this.b = b;
        this.a = a;
        this.d = d;
    }

    public static final class AutoInit {
        public boolean enabled = true;

        public boolean f() {
            return enabled;
        }
    }

    public static FirebaseMessaging getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized");
        }
        return instance;
    }

    public static synchronized shared.StoreHandle e(Context context) {
        if (n == null) {
            n = new shared.StoreHandle();
        }
        return n;
    }

    public void k(boolean enabled) {
        f.enabled = enabled;
    }

    /** The token subtype: empty for the default app, else the app name. */
    public String f() {
        return "[DEFAULT]".equals(a.name) ? "" : a.name;
    }

    /** A token change; the stand-in keeps no token. */
    public void i(String token, boolean deleted) {
    }
}
