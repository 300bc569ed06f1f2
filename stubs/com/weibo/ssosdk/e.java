// Stand-in for the Weibo SSO SDK's configuration (obfuscated name e; the SDK is not served).
package com.weibo.ssosdk;

import android.content.Context;

public class e {

    Context context;
    String appKey;
    String from;
    String wm;

    /** The application context. */
    public void l(Context context) {
        this.context = context;
    }

    /** The app key. */
    public void k(String appKey) {
        this.appKey = appKey;
    }

    /** The "from" code of the app. */
    public void m(String from) {
        this.from = from;
    }

    /** The "wm" channel code of the app. */
    public void r(String wm) {
        this.wm = wm;
    }
}
