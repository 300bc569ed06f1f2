/*
 * Starts third-party SDKs only after the user consents, with consent kept as one boolean in shared
 * preferences. onAgreementAccepted writes the flag and starts the SDKs, and checkAgreement, run
 * when a page starts, starts them only if the flag is already set.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

/**
 * 用户协议与隐私政策的同意状态（SP "AgreeUserAgreement"）。同意后才初始化推送等第三方 SDK（{@link ThirdPartyInit}，每个进程只做一次）。
 */
public final class AgreementManager {

    public static final String SP_NAME = "AgreeUserAgreement";
    public static final String KEY_AGREED = "AgreeUserAgreement";

    private AgreementManager() {
    }

    public static boolean isAgreed() {
        Context context = AppUtils.getContext();
        // With no application context yet, consent reads as not given.
        return context != null && new SpUtils(context, SP_NAME).getBoolean(KEY_AGREED, false);
    }

    /** 用户点了同意（首次弹窗、登录/注册页勾选）：记下同意，启动第三方 SDK。 */
    public static void onAgreementAccepted() {
        Context context = AppUtils.getContext();
        // Without a context the consent is not saved, yet the SDKs still start for this process.
        if (context != null) {
            new SpUtils(context, SP_NAME).putBoolean(KEY_AGREED, true);
        }
        startSdks();
    }

    /** 页面启动时检查：已同意而本进程还没启动 SDK 时启动。未同意时什么也不做。 */
    public static void checkAgreement() {
        if (isAgreed()) {
            startSdks();
        }
    }

    private static void startSdks() {
        ThirdPartyInit.onUserAgreed();
    }
}
