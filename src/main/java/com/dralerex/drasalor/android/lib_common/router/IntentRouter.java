/*
 * Singleton that resolves an ARouter Postcard into a plain Intent without starting anything;
 * getIntent and createIntent are aliases of buildIntent.
 */
package com.dralerex.drasalor.android.lib_common.router;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;

/**
 * 把 ARouter 的路由转成 Intent，便于一次启动多个页面或交给其它组件启动。
 */
public class IntentRouter {

    private static final IntentRouter instance = new IntentRouter();

    private IntentRouter() {
    }

    public static IntentRouter getInstance() {
        return instance;
    }

    /**
     * 目标页面、参数、flags 与 action 都取自 postcard。
     */
    public Intent buildIntent(Postcard postcard, Context context) {
        // completion fills in the destination class and route data from the route table. It must
        // run first so that getDestination is set when it is read right after.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(context, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        // A flags value of 0 means none were set on the postcard, so the Intent's own flags are
        // left alone. Likewise, an empty action is not applied.
        if (postcard.getFlags() != 0) {
            intent.setFlags(postcard.getFlags());
        }
        if (!TextUtils.isEmpty(postcard.getAction())) {
            intent.setAction(postcard.getAction());
        }
        return intent;
    }

    public Intent getIntent(Postcard postcard, Context context) {
        return buildIntent(postcard, context);
    }

    public Intent createIntent(Postcard postcard, Context context) {
        return buildIntent(postcard, context);
    }
}
