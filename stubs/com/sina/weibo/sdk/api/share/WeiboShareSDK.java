// Stand-in for the old Weibo SDK's share entry (the 3.x SDK is not served): the API records the requests it hands to Weibo.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.constant.WBConstants;

import java.util.ArrayList;
import java.util.List;

public final class WeiboShareSDK {

    /** The package of the Weibo app. */
    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static final List<BaseRequest> SENT = new ArrayList<>();

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new Api(context, appKey);
    }

    /** The requests handed to Weibo so far, oldest first. */
    public static synchronized List<BaseRequest> getSentRequests() {
        return new ArrayList<>(SENT);
    }

    private static final class Api implements IWeiboShareAPI {
        private final Context context;
        private final String appKey;
        private boolean registered;

        Api(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            registered = appKey != null && !appKey.isEmpty() && installed();
            return registered;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            if (!registered) {
                return false;
            }
            // Only records the request in this stub, unlike the Weibo SDK, which opens Weibo's
            // share screen and later gets its answer back; here handleWeiboResponse sees an answer
            // only in an intent that a test builds.
            synchronized (WeiboShareSDK.class) {
                SENT.add(request);
            }
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra(WBConstants.EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(WBConstants.EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
            response.errMsg = intent.getStringExtra(WBConstants.EXTRA_ERR_MSG);
            response.transaction = intent.getStringExtra(WBConstants.EXTRA_TRANSACTION);
            handler.onResponse(response);
            return true;
        }

        private boolean installed() {
            try {
                context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
