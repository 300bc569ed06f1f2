/*
 * Tears down the signed-in state. logout stops the heart-rate and blood-oxygen polling, empties
 * the database tables and wipes the per-user preference stores through clearLocalData. It then
 * cancels pending HTTP calls, resets request and session state, and drops the Glide caches.
 * clearSession and clear only delegate to logout. These steps share one try block, so a step that
 * throws skips every step after it, and the error is reported instead of rethrown.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.app.Activity;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.bumptech.glide.Glide;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

/**
 * 用户退出登录的帮助类。
 */
public class LogoutHelper {

    /**
     * 退出登录，清理本地数据与会话状态。
     */
    public static void logout(Activity activity) {
        try {
            HttpClient.stopHeartRatePolling();
            HttpClient.stopBloodOxygenPolling();
            //清空数据库
            InitHelper.clearDatabaseTables();
            //删除用户信息SP
            clearLocalData(AppUtils.getContext());
            HttpClientManager.getInstance().cancelAll();
            RequestContext.getInstance().reset();
            UserSession.getInstance().resetMemberIds();
            //清空Glide缓存（内存缓存须在主线程清，磁盘缓存在子线程清）
            final Context appContext = AppUtils.getContext();
            // Glide's memory cache may only be cleared on the main thread, so a call from any
            // other thread leaves the memory cache as it is.
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                Glide.get(appContext).clearMemory();
            }
            // Clearing the disk cache must not block the main thread, so it runs on its own named
            // thread, and logout returns before it finishes.
            new Thread(() -> Glide.get(appContext).clearDiskCache(), "glide-clear").start();
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is printed and posted to Bugly, and the caller never sees it.
            CrashReport.postCatchedException(e);
        }
    }

    public static void clearSession(Activity activity) {
        logout(activity);
    }

    public static void clear(Activity activity) {
        logout(activity);
    }

    /**
     * 删除本地与登录相关的数据
     */
    public static void clearLocalData(final Context context) {
        new SpUtils(context, "units").clear();
        new SpUtils(context, "ec_sp").clear();
        new SpUtils(context, "messagePushSp").clear();
        new SpUtils(context, "virtualInfo").clear();
        // The userInfo store is opened before the others are cleared so that userId can still be
        // read for removing the push alias; it is cleared only afterwards.
        final SpUtils sp = new SpUtils(context, "userInfo");
        try {
            final PushAgent mPushAgent = PushAgent.getInstance(context);
            // The alias is keyed by the stored userId under the alias type "MY_ALIAS". If no id is
            // stored, String.valueOf turns a null into "null". The callback only logs the outcome,
            // so the clearing never waits for it.
            mPushAgent.deleteAlias(String.valueOf(sp.getValue("userId")), "MY_ALIAS",  new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    LogUtils.d(message);
                }
            });
        } catch (Exception e) {
            // A failure in the push SDK is only printed, and the rest of the local clearing still
            // runs.
            e.printStackTrace();
        }

        // This runs after userId has been read for the alias call, so the read comes before the
        // data is wiped.
        sp.clear();
        UserSession.getInstance().setMemberId(null);
        new SpUtils(context, "VisitorPattern").clear();//访客模式下
        new SpUtils(context, "VisitorPattern").clear();//访客模式下
        new SpUtils(context, "splashTime").clear();//闪屏页时间
        new SpUtils(context, "needUpdate").clear();
        new SpUtils(context, "drasalor").clear();
        new SpUtils(context, "accountBind").clear();//账号绑定的相关信息
        new SpUtils(context , "saveDynamicSp").clear();
        new SpUtils(context, "myTarget").clear();
        new SpUtils(context,"FoodAdviseId").clear();//建议摄入量的ID
        new SpUtils(context, "isWeightLossSp").clear();
        new SpUtils(context,"SportSp").clear();
        new SpUtils(context,"drasalor").clear();
        new SpUtils(context, "palySportAlertMusic").clear();
        new SpUtils(context,"isFirstRecordSpNutrtion").clear();
        new SpUtils(context,"isScreenAlwaysOn").clear();
        new SpUtils(context,"lastEvaluation").clear();
        new SpUtils(context,"healReportStatus").clear();//健康报告
        new SpUtils(context,"splashInfo").clear();

        new SpUtils(context, "m2FailureAlert").clear();//M2
        new SpUtils(context, "followVirtualAccount").clear();
        new SpUtils(context,"identityMode").clear();
        new SpUtils("motherInfo").clear();
    }
}
