/*
 * Gets a visitor access token through the Weibo SSO SDK and keeps it in one shared instance. Both
 * token methods configure the SDK first, then call visitorLogin with a listener that stores the
 * response's aid in accessToken. Exceptions from the login call or from reading the response are
 * printed and swallowed.
 */
package com.sina.weibo.sdk.sso;

import android.content.Context;

import com.weibo.ssosdk.WeiboSsoSdk;
import com.weibo.ssosdk.VisitorLoginListener;
import com.weibo.ssosdk.WeiboSsoSdkConfig;

/**
 * 微博SSO管理器
 */
public final class WeiboSsoManager {
    
    /**
     * Volatile so the listener's write is seen by readers; it stays empty until a non-null
     * response is stored.
     */
    public volatile String accessToken = "";
    
    public static synchronized WeiboSsoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    /**
     * The holder class creates the instance on the first getInstance call.
     */
    private final static class InstanceHolder {
        private final static WeiboSsoManager INSTANCE = new WeiboSsoManager();
    }
    
    /**
     * Passes the application context, the given key and fixed from and wm values; this runs again
     * on every token request.
     */
    public static void configure(Context context, String weiboAppKey) {
        WeiboSsoSdkConfig config = new WeiboSsoSdkConfig();
        config.setContext(context.getApplicationContext());
        config.setAppKey(weiboAppKey);
        config.setFrom("1478195010");
        config.setWm("1000_0001");
        WeiboSsoSdk.initConfig(config);
    }
    
    /**
     * Returns whatever accessToken holds when visitorLogin returns. That is the previous value, or
     * empty, if the listener has not run by then.
     */
    public final String fetchAccessToken(Context context, String weiboAppKey) {
        configure(context, weiboAppKey);
        try {
            WeiboSsoSdk.getInstance().visitorLogin(new VisitorLoginListener() {

                @Override
                public final void handler(WeiboSsoSdk.VisitorLoginInfo response) {
                    if (null == response) {
                        return;
                    }
                    try {
                        accessToken = response.getAid();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accessToken;
    }
    
    /**
     * Same login as fetchAccessToken but returns nothing. It locks this instance, so refreshes run
     * one at a time, while fetchAccessToken takes no lock.
     */
    public final synchronized void refreshAccessToken(Context context, String weiboAppKey) {
        configure(context, weiboAppKey);
        try {
            WeiboSsoSdk.getInstance().visitorLogin(new VisitorLoginListener() {

                @Override
                public final void handler(WeiboSsoSdk.VisitorLoginInfo response) {
                    if (null == response) {
                        return;
                    }
                    try {
                        accessToken = response.getAid();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
