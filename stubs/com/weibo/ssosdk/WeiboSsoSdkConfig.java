// Stand-in for the Weibo SSO SDK's configuration (the SDK is not served).
package com.weibo.ssosdk;

import android.content.Context;

public class WeiboSsoSdkConfig {

    Context context;
    String appKey;
    String from;
    String wm;

    /** The application context. */
    public void setContext(Context context) {
        this.context = context;
    }

    /** The app key. */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /** The "from" code of the app. */
    public void setFrom(String from) {
        this.from = from;
    }

    /** The "wm" channel code of the app. */
    public void setWm(String wm) {
        this.wm = wm;
    }
}
