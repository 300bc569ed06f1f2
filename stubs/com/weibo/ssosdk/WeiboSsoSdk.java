// Stand-in for the Weibo SSO SDK (not served): gives this install an id of its own for the configured app key, made on the device.
package com.weibo.ssosdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class WeiboSsoSdk {

    /** The SDK's answer. */
    public static final class VisitorLoginInfo {
        private final String id;

        VisitorLoginInfo(String id) {
            this.id = id;
        }

        /** The id (access token) of this install. */
        public String getAid() {
            return id;
        }
    }

    private static WeiboSsoSdk instance;
    private static WeiboSsoSdkConfig config;

    private WeiboSsoSdk() {
    }

    /** Sets the configuration; needed before getInstance(). */
    public static synchronized void initConfig(WeiboSsoSdkConfig configuration) {
        if (configuration == null || configuration.context == null || configuration.appKey == null) {
            throw new IllegalArgumentException("config needs a context and an app key");
        }
        config = configuration;
    }

    public static synchronized WeiboSsoSdk getInstance() {
        if (config == null) {
            throw new IllegalStateException("WeiboSsoSdk.initConfig(config) was not called");
        }
        if (instance == null) {
            instance = new WeiboSsoSdk();
        }
        return instance;
    }

    /** Hands the id of this install, made once per app key and then kept, to the callback. */
    public void visitorLogin(VisitorLoginListener callback) {
        WeiboSsoSdkConfig current;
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
        callback.handler(new VisitorLoginInfo(id));
    }
}
