// Stand-in for the Weibo SSO SDK (not served): gives this install an id of its own for the configured app key, made on the device.
package com.weibo.ssosdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class WeiboSsoSdk {

    /** The SDK's answer. */
    public static final class h {
        private final String id;

        h(String id) {
            this.id = id;
        }

        /** The id (access token) of this install. */
        public String b() {
            return id;
        }
    }

    private static WeiboSsoSdk instance;
    private static e config;

    private WeiboSsoSdk() {
    }

    /** Sets the configuration; needed before n(). */
    public static synchronized void o(e configuration) {
        if (configuration == null || configuration.context == null || configuration.appKey == null) {
            throw new IllegalArgumentException("config needs a context and an app key");
        }
        config = configuration;
    }

    public static synchronized WeiboSsoSdk n() {
        if (config == null) {
            throw new IllegalStateException("WeiboSsoSdk.o(config) was not called");
        }
        if (instance == null) {
            instance = new WeiboSsoSdk();
        }
        return instance;
    }

    /** Hands the id of this install, made once per app key and then kept, to the callback. */
    public void v(d_2 callback) {
        e current;
        synchronized (WeiboSsoSdk.class) {
            current = config;
        }
        SharedPreferences prefs = current.context.getSharedPreferences("weibo_sso_sdk", Context.MODE_PRIVATE);
        String key = "id_" + current.appKey;
        String id;
        synchronized (WeiboSsoSdk.class) {
            id = prefs.getString(key, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(key, id).apply();
            }
        }
        callback.handler(new h(id));
    }
}
