/*
 * Opens the app from a tapped push notification delivered through the Umeng notification-click
 * activity. onCreate sets up ARouter and the third-party SDKs before the base class runs, then
 * onMessage parses the "body" extra into a UMessage and routes on its "functionType" extra. Most
 * routes need a logged-in user (stored user id above zero) and otherwise fall back to the splash
 * screen. isActivityRunning decides whether the main activity is a task root, so destinations know
 * whether to rebuild the main screen on back. Each route ends by finishing this activity.
 */
package com.dralerex.drasalor.android.lib_common.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.stetho.common.ProcessUtil;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.base.ThirdPartyInit;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.json.JSONObject;

/**
 * This class, `OtherChannelsPushActivity`, extends `UmengNotifyClickActivity` to handle push notifications from various channels.
 * It processes push notifications, extracts relevant data, and initiates the appropriate actions within the app
 */
public class OtherChannelsPushActivity extends UmengNotifyClickActivity {

    /**
     * Created with the activity on its thread, so posted work runs on that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Written by the routing branches and read only within the same branch.
     */
    private String pushPayloadId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so ARouter and the SDKs are ready before the base class
        // starts; every route in onMessage goes through ARouter.
        initServices();
        super.onCreate(savedInstanceState);
    }

    private void initServices() {
        try {
            //开始初始化ARouter服务
            ARouter.init( getApplication());
            ThirdPartyInit.initSdks(getApplication(), ProcessUtil.getProcessName());
        } catch (Exception e) {
            // Setup failures are only printed, so onMessage still runs and its ARouter calls may
            // then fail into the catch fallback.
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(final Intent intent) {
        super.onMessage(intent);
        LogUtils.d("push", "离线  OtherChannelsPushActivity  initTime  "+System.currentTimeMillis());
        // A zero delay still queues the work, so routing runs after onMessage and the base
        // callback have returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The "body" extra holds the message JSON; if it is missing or malformed, the
                    // JSONObject constructor throws and the catch block sends the user to the
                    // splash screen.
                    String message = intent.getStringExtra("body");
                    LogUtils.d("push", "离线  OtherChannelsPushActivity  message="+message);
                    UMessage msg = new UMessage(new JSONObject(message));
                    // No extras or no "functionType" means there is nothing to route, so it opens
                    // the splash screen and returns early, skipping the click tracking below.
                    if (msg.extra == null || null==msg.extra.get("functionType")){
                        ARouter.getInstance().build("/main/SplashActivity").navigation();
                        finish();
                        return;
                    }
                    // Stores the raw type on the shared InitHelper so other screens can read which
                    // push opened the app.
                    InitHelper.getInstance().setPushFunctionType(msg.extra.get("functionType"));
                    switch (msg.extra.get("functionType")){
                        case "0":
                            // Type "0" carries no id and simply opens the splash screen.
                            pushPayloadId = "0";
                            ARouter.getInstance().build("/main/SplashActivity").navigation();
                            finish();
                            break;
                        case "1":
                            pushPayloadId = msg.extra.get("userAdviseId");
                            LogUtils.d("push", "payload="+ msg.extra.get("userAdviseId"));
                            // A stored user id above zero counts as logged in; otherwise the
                            // splash screen opens instead of the feedback list.
                            if (UserSession.getInstance().loadUserId(OtherChannelsPushActivity.this) > 0) {
                                // isFromPush is true when MainActivity is not a task root, telling
                                // the destination it was opened without the main screen behind it.
                                ARouter.getInstance().build("/mine/FeedBackListActivity").
                                        withBoolean("isFromPush", !isActivityRunning(Class.forName("com.dralerex.drasalor.android.module_main.view.MainActivity"))).
                                        navigation();
                            }else{
                                ARouter.getInstance().build("/main/SplashActivity").navigation();
                            }
                            finish();
                            break;
                        case "2":
                            pushPayloadId = msg.extra.get("activityId");
                            LogUtils.d(OtherChannelsPushActivity.this.getClass().getSimpleName(),"payload="+ msg.extra.get("activityId"));
                            // Stored before the login check, so the id stays available even when
                            // the splash path is taken.
                            InitHelper.getInstance().setPushFunctionId(pushPayloadId);
                            if (UserSession.getInstance().loadUserId(OtherChannelsPushActivity.this)>0 && !TextUtils.isEmpty(pushPayloadId)){
                                // The id must parse as an int: "15" routes to activity 15, but
                                // "abc" throws NumberFormatException and lands in the catch
                                // fallback to the splash screen.
                                ARouter.getInstance().build("/main/WebActivity").
                                        withInt("activityId", Integer.parseInt(pushPayloadId)).
                                        withBoolean("isFromPush", !isActivityRunning(Class.forName("com.dralerex.drasalor.android.module_main.view.MainActivity"))).
                                        navigation();
                            }else{
                                ARouter.getInstance().build("/main/SplashActivity").navigation();
                            }
                            finish();
                            break;
                        case "3":
                            pushPayloadId = msg.extra.get("articleId");
                            InitHelper.getInstance().setPushFunctionId(pushPayloadId);
                            LogUtils.d(OtherChannelsPushActivity.this.getClass().getSimpleName(),"payload="+ msg.extra.get("articleId"));
                            if (UserSession.getInstance().loadUserId(OtherChannelsPushActivity.this)>0 && !TextUtils.isEmpty(pushPayloadId)) {
                                // Opens the article as dynamic type "1"; here the not-running flag
                                // is passed as isFromShare rather than isFromPush.
                                ARouter.getInstance().build("/community/DynamicInfoActivity").
                                        withBoolean("isFromShare", !isActivityRunning(Class.forName("com.dralerex.drasalor.android.module_main.view.MainActivity"))).
                                        withString("dynamicId", pushPayloadId).
                                        withString("dynamicType", "1").
                                        navigation();
                            }else{
                                ARouter.getInstance().build("/main/SplashActivity").navigation();
                            }
                            finish();
                            break;
                        case "4":
                            //消息管理
                            if (UserSession.getInstance().loadUserId(OtherChannelsPushActivity.this)>0){
                                // Types 4 to 7 open the same message-management action and differ
                                // only in messageType: 4 sends 2, 5 sends 0, 6 sends 1 and 7 sends
                                // 3.
                                Intent intent = new Intent();
                                intent.setAction("drasalor.MessageManageActivity");
                                intent.putExtra("isFromPush", true);
                                intent.putExtra("isBackMain", !isActivityRunning(Class.forName("com.dralerex.drasalor.android.module_main.view.MainActivity")));
                                intent.putExtra("messageType", 2);
                                startActivity(intent);
                            }else{
                                ARouter.getInstance().build("/main/SplashActivity").navigation();
                            }
                            finish();
                            break;
                        case "5":
                            //消息管理
                            if (UserSession.getInstance().loadUserId(OtherChannelsPushActivity.this)>0){
                                Intent intent = new Intent();
                                intent.setAction("drasalor.MessageManageActivity");
                                intent.putExtra("isFromPush", true);
                                intent.putExtra("isBackMain", !isActivityRunning(Class.forName("com.dralerex.drasalor.android.module_main.view.MainActivity")));
                                intent.putExtra("messageType", 0);
                                startActivity(intent);
                            }else{
                                ARouter.getInstance().build("/main/SplashActivity").navigation();
                            }
                            finish();
                            break;
                        case "6":
                            //消息管理
                            if (UserSession.getInstance().loadUserId(OtherChannelsPushActivity.this)>0){
                                Intent intent = new Intent();
                                intent.setAction("drasalor.MessageManageActivity");
                                intent.putExtra("isFromPush", true);
                                intent.putExtra("isBackMain", !isActivityRunning(Class.forName("com.dralerex.drasalor.android.module_main.view.MainActivity")));
                                intent.putExtra("messageType", 1);
                                startActivity(intent);
                            }else{
                                ARouter.getInstance().build("/main/SplashActivity").navigation();
                            }
                            finish();
                            break;
                        case "7":
                            //消息管理
                            if (UserSession.getInstance().loadUserId(OtherChannelsPushActivity.this)>0){
                                Intent intent = new Intent();
                                intent.setAction("drasalor.MessageManageActivity");
                                intent.putExtra("isFromPush", true);
                                intent.putExtra("isBackMain", !isActivityRunning(Class.forName("com.dralerex.drasalor.android.module_main.view.MainActivity")));
                                intent.putExtra("messageType", 3);
                                startActivity(intent);
                            }else{
                                ARouter.getInstance().build("/main/SplashActivity").navigation();
                            }
                            finish();
                            break;
                        default:
                            // Unknown types fall back to the splash screen like missing ones.
                            ARouter.getInstance().build("/main/SplashActivity").navigation();
                            finish();
                            break;
                    }
                    // Reached only after a switch branch, so the click is reported once per routed
                    // message; a throw here still hits the catch and re-navigates to the splash
                    // screen.
                    UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("OtherChannelsPushActivity", e);
                    // Any failure in parsing, class lookup or navigation ends at the splash screen
                    // rather than leaving this activity open.
                    ARouter.getInstance().build("/main/SplashActivity").navigation();
                    finish();

                }

            }
        }, 0);

    }



    /**
     * Returns false when the class cannot be resolved to an activity in this package.
     */
    private boolean isActivityRunning(Class clsActivity)  {
        boolean isRunning = false;
        Intent selfIntent = new Intent(this,clsActivity);
        // Resolving first gives the exact ComponentName that running tasks report for that
        // activity.
        ComponentName comp = selfIntent.resolveActivity(getPackageManager());
        if (comp != null) {
            ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            // Looks at no more than 10 tasks, so a MainActivity in an older task is not found.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
            LogUtils.d(" RunningTaskInfo   "+taskInfo.size() );
            for (ActivityManager.RunningTaskInfo task : taskInfo) {
                // Only a task's base activity is compared, so MainActivity counts as running only
                // when it started its task, not when it sits above another activity.
                if (task.baseActivity.equals(comp)) {
                    isRunning = true;
                    break;
                }
            }
        }
        // For example, with MainActivity as the root of a task the result is true, and the routes
        // above pass false for isFromPush or isBackMain.
        return isRunning;
    }

}
