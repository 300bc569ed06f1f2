// Stand-in for Umeng share's UMShareConfig: the sign-in settings.
package com.umeng.socialize;

public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    /** Sets whether every getPlatformInfo signs in again instead of reusing the last sign-in. */
    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }

    public boolean needAuthOnGetUserInfo() {
        return needAuthOnGetUserInfo;
    }
}
