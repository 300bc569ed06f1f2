/*
 * Gates push setup on the user agreement. initSdks always pre-initializes Umeng and starts push
 * only when the stored agreement flag is true, while onUserAgreed starts it for the running
 * process. startPush keeps a per-process flag, so together the two entry points call
 * PushHelper.initPush at most once.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.app.Application;

import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

/**
 * 需要用户同意协议后才能启动的三方服务（推送、分享登录）。
 */
public class ThirdPartyInit {

    private static boolean pushStarted;

    /**
     * 进程冷启动时调用：预初始化；用户已同意协议时正式初始化。
     */
    public static void initSdks(Application application, String processName) {
        PushHelper.preInitUmeng(application);
        if (new SpUtils(application, "AgreeUserAgreement").getBoolean("AgreeUserAgreement", false)) {
            startPush(application, processName);
        }
    }

    /**
     * 用户同意协议后调用（可重复调用，每个进程只初始化一次）。
     */
    public static void onUserAgreed() {
        Application application = AppUtils.getApp();
        // When AppUtils.getApp returns null, the call does nothing.
        if (application != null) {
            startPush(application, Application.getProcessName());
        }
    }

    private static synchronized void startPush(Application application, String processName) {
        if (pushStarted) {
            return;
        }
        pushStarted = true;
        PushHelper.initPush(application, processName);
    }
}
