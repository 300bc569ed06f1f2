/*
 * Handles taps and swipe-aways on notifications posted by MyNotificationService. Every broadcast
 * first cancels the notification by its id and stops MyNotificationService; the action extra then
 * picks the path. A tap with a target id records the id and type in InitHelper and opens a screen
 * chosen by type, most of them only for a signed-in user, otherwise the splash screen. It then
 * clears MyNotificationService.lastMessage and reports the click to UTrack. A swipe-away only
 * reports the dismissal, and isAppRunning tells opened screens whether the app already had a task.
 */
package com.dralerex.drasalor.android.lib_common.push;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationBroadcast extends BroadcastReceiver {

    /**
     * Action codes that MyNotificationService stores under ACTION_KEY; NO_ACTION is the fallback
     * when the extra is missing and leads to no handling.
     */
    public static final int ACTION_CLICK = 10;
    public static final int ACTION_DISMISS = 11;
    public static final int NO_ACTION = -1;

    /**
     * Extra key for the raw push message JSON string, which onReceive rebuilds into a UMessage.
     */
    public static final String MSG_KEY = "MSG";
    public static final String ACTION_KEY = "ACTION";

    /**
     * Scans up to 100 tasks from getRunningTasks and returns true on the first one whose top or
     * base activity belongs to this package. It returns false when none match, including when the
     * list is empty.
     */
    public boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        boolean isAppRunning = false;
        String MY_PKG_NAME = context.getPackageName();
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(MY_PKG_NAME) || info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
                isAppRunning = true;
                String testS = info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName();
                break;
            }
        }
        String result = "com.ad 程序   ...isAppRunning......" + isAppRunning;

        return isAppRunning;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("push", "onReceive");
        String msgStr = intent.getStringExtra(MSG_KEY);
        String functionType = intent.getStringExtra("functionType");
        String functionId = intent.getStringExtra("functionId");
        // 17 matches the default notification id chosen in MyPushIntentService, so an intent
        // without this extra cancels that slot.
        int notifyId = intent.getIntExtra("notifyId", 17);

        //关闭通知
        NotificationManager notificationManager = (NotificationManager) context.
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelled before the message is parsed, so even a malformed payload still removes the
        // notification.
        notificationManager.cancel(notifyId);

        Intent serviceIntent = new Intent(context, MyNotificationService.class);
        // Runs for both tap and dismiss; a service still bound by MyPushIntentService is only
        // destroyed once that binding is also released.
        context.stopService(serviceIntent);

        int action = intent.getIntExtra(ACTION_KEY, NO_ACTION);
        try {
            // A parse failure here, or any later exception, is caught below, so no screen opens
            // and nothing is tracked.
            UMessage msg = new UMessage(new JSONObject(msgStr));
            switch (action) {
                case ACTION_CLICK:
                    // With no target id, e.g. a message without extras, a tap opens the splash
                    // screen only. It also skips the tracking and lastMessage reset at the end of
                    // the else branch.
                    if (EmptyUtils.isEmpty(functionId)) {
                        ARouter.getInstance().build("/main/SplashActivity").navigation();
                    } else {
                        // Recorded even when the type switch below falls back to the splash
                        // screen.
                        InitHelper.getInstance().setPushFunctionId(functionId);
                        InitHelper.getInstance().setPushFunctionType(functionType);
                        LogUtils.d("push", "click notification");
                        // A switch on a String throws on null. Here functionType is set because
                        // MyPushIntentService gives a non-empty target id only to messages whose
                        // extras carry functionType, and the catch below absorbs any other case.
                        switch (functionType) {
                            case "0":  //消息公告
                                ARouter.getInstance().build("/main/SplashActivity").navigation();
                                break;
                            case "1": //我的反馈
                                // A user id above zero is the signed-in check used for types 1 to
                                // 7; otherwise the splash screen opens.
                                if (UserSession.getInstance().loadUserId(context) > 0) {
                                    // isFromPush is true only when isAppRunning finds no task of
                                    // this app.
                                    ARouter.getInstance().build("/mine/FeedBackListActivity").withBoolean("isFromPush", isAppRunning(context) ? false : true).navigation();
                                } else {
                                    ARouter.getInstance().build("/main/SplashActivity").navigation();
                                }
                                break;
                            case "2": //活动
                                if (UserSession.getInstance().loadUserId(context) > 0 &&
                                        !TextUtils.isEmpty(functionId)) {
                                    // functionId must parse as a decimal integer: "15" opens
                                    // WebActivity with activityId 15, while a non-numeric id
                                    // throws, and the catch skips navigation and tracking.
                                    ARouter.getInstance().build("/main/WebActivity").withInt("activityId", Integer.parseInt(functionId)).withBoolean("isFromPush", isAppRunning(context) ? false : true).navigation();
                                } else {
                                    ARouter.getInstance().build("/main/SplashActivity").navigation();
                                }
                                break;
                            case "3": //干货
                                if (UserSession.getInstance().loadUserId(context) > 0 && !TextUtils.isEmpty(functionId)) {
                                    // Opened through an implicit action rather than a route. The
                                    // id goes as a string with dynamicType "1", and isFromShare
                                    // carries the same not-running flag that isFromPush carries
                                    // for other types.
                                    Intent activityIntent = new Intent();
                                    activityIntent.setAction("drasalor.DynamicInfoActivity");
                                    activityIntent.putExtra("isFromShare", isAppRunning(context) ? false : true);
                                    activityIntent.putExtra("dynamicId", functionId);
                                    activityIntent.putExtra("dynamicType", "1");
                                    //!!!FLAG_ACTIVITY_NEW_TASK 启动activity必须加上任务栈信息
                                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(activityIntent);
                                } else {
                                    ARouter.getInstance().build("/main/SplashActivity").navigation();
                                }
                                break;
                            case "4": //@
                                if (UserSession.getInstance().loadUserId(context) > 0) {
                                    Intent activityIntent = new Intent();
                                    // Types 4 to 7 open the same message screen and differ only in
                                    // messageType: 2 for @-mentions, 0 for comments, 1 for likes,
                                    // 3 for fans. isFromPush is always true, and isBackMain is
                                    // true when no app task is found.
                                    activityIntent.setAction("drasalor.MessageManageActivity");
                                    activityIntent.putExtra("isFromPush", true);
                                    activityIntent.putExtra("isBackMain", isAppRunning(context) ? false : true);
                                    activityIntent.putExtra("messageType", 2);
                                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(activityIntent);
                                } else {
                                    ARouter.getInstance().build("/main/SplashActivity").navigation();
                                }
                                break;
                            case "5": //评论
                                if (UserSession.getInstance().loadUserId(context) > 0) {
                                    Intent activityIntent = new Intent();
                                    activityIntent.setAction("drasalor.MessageManageActivity");
                                    activityIntent.putExtra("isFromPush", true);
                                    activityIntent.putExtra("isBackMain", isAppRunning(context) ? false : true);
                                    activityIntent.putExtra("messageType", 0);
                                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(activityIntent);
                                } else {
                                    ARouter.getInstance().build("/main/SplashActivity").navigation();
                                }
                                break;
                            case "6": //点赞
                                if (UserSession.getInstance().loadUserId(context) > 0) {
                                    Intent activityIntent = new Intent();
                                    activityIntent.setAction("drasalor.MessageManageActivity");
                                    activityIntent.putExtra("isFromPush", true);
                                    activityIntent.putExtra("isBackMain", isAppRunning(context) ? false : true);
                                    activityIntent.putExtra("messageType", 1);
                                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(activityIntent);
                                } else {
                                    ARouter.getInstance().build("/main/SplashActivity").navigation();
                                }
                                break;
                            case "7": //粉丝
                                if (UserSession.getInstance().loadUserId(context) > 0) {
                                    Intent activityIntent = new Intent();
                                    activityIntent.setAction("drasalor.MessageManageActivity");
                                    activityIntent.putExtra("isFromPush", true);
                                    activityIntent.putExtra("isBackMain", isAppRunning(context) ? false : true);
                                    activityIntent.putExtra("messageType", 3);
                                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(activityIntent);
                                } else {
                                    ARouter.getInstance().build("/main/SplashActivity").navigation();
                                }
                                break;
                            default:
                                ARouter.getInstance().build("/main/SplashActivity").navigation();
                                break;
                        }
                        // Reached after every type in the inner switch, splash fallbacks included.
                        // Clearing lastMessage stops MyNotificationService's next bind from
                        // reporting this clicked message as dismissed.
                        UTrack.getInstance(context).setClearPrevMessage(true);
                        MyNotificationService.lastMessage = null;
                        UTrack.getInstance(context).trackMsgClick(msg);
                    }
                    break;
                // Dismiss intents carry no target id or type; the message alone is enough to
                // report the dismissal.
                case ACTION_DISMISS:
                    LogUtils.d("push", "dismiss notification");
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    UTrack.getInstance(context).trackMsgDismissed(msg);
                    break;
                case NO_ACTION:
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
