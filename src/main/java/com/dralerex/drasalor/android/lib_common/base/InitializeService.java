/*
 * Runs startup work on the IntentService worker thread. start() sends an intent carrying a private
 * action, and onHandleIntent calls performInit only for that action. performInit registers the
 * Umeng push agent and logs timestamps before and after. Registration results arrive later through
 * the callback and are only logged.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.push.MyPushIntentService;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * 异步服务，用于执行初始化
 */

public class InitializeService extends IntentService {

    /**
     * A null intent, or any action other than this one, is ignored by onHandleIntent.
     */
    private static final String ACTION_INIT = "com.sample.githubapp.service.action.INIT";

    public InitializeService() {
        super("InitializeService");
    }

    /**
     * 启动此服务，在onHandleIntent中进行初始化
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT.equals(action)) {
                performInit();
            }
        }
    }


    private void initPushAgent() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setResourcePackageName("com.dralerex.drasalor.android");
        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        // Both success and failure are only logged; nothing retries here.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.d("mPushAgent onSuccess" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.d("mPushAgent onFailure" + s + s1);
            }
        });
        mPushAgent.onAppStart();
        String deviceToken = PushAgent.getInstance(this).getRegistrationId() + "wori";

    }

    private void performInit() {
        // Begin and end use millisecond timestamps, so the time taken is end minus begin.
        LogUtils.d("performInit begin:" + System.currentTimeMillis());
        initPushAgent();
        LogUtils.d("performInit end:" + System.currentTimeMillis());
    }
}
