package com.dralerex.drasalor.android.lib_common.base;

import android.app.Activity;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.glide.GlideHelper;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils3;
import com.dralerex.drasalor.android.lib_common.utils.SpHelper;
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
        // A failure in any step skips every step after it; the exception is printed and reported
        // to Bugly, not rethrown.
        try {
            HttpClient.stopHeartRatePolling();
            HttpClient.stopBloodOxygenPolling();
            //清空数据库
            InitHelper.clearDatabaseTables();
            //删除用户信息SP
            clearLocalData(AppUtils3.getContext());
            HttpClientManager.getInstance().cancelAll();
            RequestContext.getInstance().reset();
            UserSession.getInstance().resetMemberIds();
            //清空Glide缓存
            GlideHelper.with(AppUtils3.getContext()).clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 删除本地与登录相关的数据
     */
    public static void clearLocalData(final Context context) {
        new SpHelper(context, "units").clear();
        new SpHelper(context, "ec_sp").clear();
        new SpHelper(context, "messagePushSp").clear();
        new SpHelper(context, "virtualInfo").clear();
        // The user id is read from this store before it is cleared below, because the alias
        // removal needs it.
        final SpHelper sp = new SpHelper(context, "userInfo");
        // The push alias removal has its own catch, so a failure there never stops the local
        // clearing that follows.
        try {
            final PushAgent mPushAgent = PushAgent.getInstance(context);
            mPushAgent.deleteAlias(String.valueOf(sp.getValue("userId")), "MY_ALIAS",  new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    // The result is only logged, and the clearing below does not wait for this
                    // callback.
                    LogUtils.d(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must stay after the alias removal above, since it clears the "userId" that call reads.
        sp.clear();
        UserSession.getInstance().setMemberId(null);
        new SpHelper(context, "VisitorPattern").clear();//访客模式下
        new SpHelper(context, "VisitorPattern").clear();//访客模式下
        new SpHelper(context, "splashTime").clear();//闪屏页时间
        new SpHelper(context, "needUpdate").clear();
        new SpHelper(context, "drasalor").clear();
        new SpHelper(context, "accountBind").clear();//账号绑定的相关信息
        new SpHelper(context , "saveDynamicSp").clear();
        new SpHelper(context, "myTarget").clear();
        new SpHelper(context,"FoodAdviseId").clear();//建议摄入量的ID
        new SpHelper(context, "isWeightLossSp").clear();
        new SpHelper(context,"SportSp").clear();
        new SpHelper(context,"drasalor").clear();
        new SpHelper(context, "palySportAlertMusic").clear();
        new SpHelper(context,"isFirstRecordSpNutrtion").clear();
        new SpHelper(context,"isScreenAlwaysOn").clear();
        new SpHelper(context,"lastEvaluation").clear();
        new SpHelper(context,"healReportStatus").clear();//健康报告
        new SpHelper(context,"splashInfo").clear();

        new SpHelper(context, "m2FailureAlert").clear();//M2
        new SpHelper(context, "followVirtualAccount").clear();
        new SpHelper(context,"identityMode").clear();
        new SpHelper("motherInfo").clear();
    }
}
