// Stand-in for the old WeChat SDK's API factory (libammsdk is not served): the API records the requests it hands to WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {

    /** The package of the WeChat app. */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static final List<BaseReq> SENT = new ArrayList<>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** The requests handed to WeChat so far, oldest first. */
    public static synchronized List<BaseReq> getSentRequests() {
        return new ArrayList<>(SENT);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String registeredAppId;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return appId != null && !appId.isEmpty();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (registeredAppId == null || !isWXAppInstalled()) {
                return false;
            }
            synchronized (WXAPIFactory.class) {
                SENT.add(req);
            }
            return true;
        }
    }
}
