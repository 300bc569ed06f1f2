// Stand-in for Umeng share's SHARE_MEDIA (the share SDK is not served): the share and sign-in platforms.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.Locale;

/**
 * The app's share boards list every value but GENERIC in this order and pick QZONE by index 4,
 * QQ by 5 and WEIXIN_CIRCLE by 8.
 */
public enum SHARE_MEDIA {
    GOOGLEPLUS("com.google.android.apps.plus"),
    GENERIC(null),
    SMS(null),
    EMAIL(null),
    SINA("com.sina.weibo"),
    QZONE("com.tencent.mobileqq"),
    QQ("com.tencent.mobileqq"),
    RENREN("com.renren.mobile.android"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** The package of the platform's app, or null where the system itself shares. */
    public String getAppPackage() {
        return appPackage;
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }
}
