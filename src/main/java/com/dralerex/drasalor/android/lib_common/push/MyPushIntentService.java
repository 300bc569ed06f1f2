/*
 * Receives raw push messages from the Umeng SDK and decides whether each one is shown, and on
 * which channel. onMessage parses the JSON body and maps the functionType extra to a target id, a
 * channel id and name, and a notification id. For the social and recommendation types it checks
 * user switches in the messagePushSp preferences and returns early when a switch is off. Otherwise
 * it packs these values into a bundle and binds MyNotificationService, which posts the
 * notification; onDestroy unbinds if the last bind succeeded.
 */
package com.dralerex.drasalor.android.lib_common.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {

    /**
     * True when the latest bindService call succeeded and onDestroy has not yet undone it; each
     * new message overwrites it.
     */
    private boolean bound;

    /**
     * Sent as functionId to MyNotificationService and from there to NotificationBroadcast; null
     * when the message has no extras or an unknown type.
     */
    private String contentId;  //公告id，方案id，介绍详情id

    private String channelId;  //频道id

    private String channelName;  //频道名

    /**
     * Each type gets its own id, so a new notification replaces only the previous one of the same
     * type; type 0 and unknown types share 17.
     */
    private int notifyId;   //通知id

    /**
     * Only logs connection events; no binder is used.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("push", "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("push", "onServiceDisconnected");
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bound) {
            unbindService(connection);
            bound = false;
        }
    }

    /**
     * Any failure, including a missing or malformed body, is logged, and the message is dropped
     * without a notification.
     */
    @Override
    public void onMessage(Context context, Intent intent) {
        LogUtils.d("push", "MyPushIntentService  onMessage");
        try {
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            LogUtils.d("push", "MyPushIntentService   message=" + message);

            SpUtils spHelper = new SpUtils(context, "messagePushSp");
            Map<String, String> extra = msg.extra;
            // Reset first because the field outlives a single call; without it, an unknown type
            // would reuse the previous message's target id.
            contentId = null;
            // Without extras the message goes to the default channel with no target, so a later
            // tap opens only the splash screen.
            if (extra == null) {
                channelId = "push_default";  //频道id
                channelName = "其他推送";  //频道名
                notifyId = 17;   //通知id
            } else {
                // A missing functionType key yields null, which String.valueOf turns into "null"
                // so it falls through to the default branch.
                switch (String.valueOf(extra.get("functionType"))) {
                    case "0": //公告
                        // The announcement target is the type code itself rather than an id, so
                        // NotificationBroadcast sees a non-empty id and routes by type.
                        contentId = "0";
                        channelId = "push_default";
                        channelName = "其他推送";
                        notifyId = 17;
                        break;
                    case "1": //反馈
                        // Example: extras {functionType:"1", userAdviseId:"42"} give target "42",
                        // channel push_advise and notification id 1. If the id key is absent, the
                        // target is null.
                        contentId = msg.extra.get("userAdviseId");
                        LogUtils.d(getClass().getSimpleName(), "payload=" + msg.extra.get("userAdviseId"));
                        channelId = "push_advise";
                        channelName = "收到反馈回复";
                        notifyId = 1;
                        break;
                    case "2": //活动
                        contentId = msg.extra.get("activityId");
                        LogUtils.d(getClass().getSimpleName(), "payload=" + msg.extra.get("activityId"));
                        channelId = "push_activity";
                        channelName = "活动推送";
                        notifyId = 2;
                        break;
                    case "3": //文章
                        contentId = msg.extra.get("articleId");
                        LogUtils.d(getClass().getSimpleName(), "payload=" + msg.extra.get("articleId"));
                        channelId = "push_article";
                        channelName = "文章推送";
                        notifyId = 3;
                        break;
                    case "4": //@我
                        // These switches default to true, so a user who never changed the setting
                        // still gets the notification. A false value ends onMessage with nothing
                        // shown or tracked.
                        if (spHelper.getBoolean("REFER_ME", true)) {
                            contentId = "4";
                            channelId = "push_notice_me";
                            channelName = "@我";
                            notifyId = 4;
                        } else {
                            return;
                        }
                        break;
                    case "5": //评论 回复
                        if (spHelper.getBoolean("COMMENT", true)) {
                            contentId = "5";
                            channelId = "push_comment";
                            channelName = "收到评论／回复";
                            notifyId = 5;
                        } else {
                            return;
                        }
                        break;
                    case "6": //点赞
                        if (spHelper.getBoolean("LIKE", true)) {
                            contentId = "6";
                            channelId = "push_like";
                            channelName = "收到点赞";
                            notifyId = 6;
                        } else {
                            return;
                        }
                        break;
                    case "7": //粉丝
                        if (spHelper.getBoolean("FANS", true)) {
                            contentId = "7";
                            channelId = "push_fans";
                            channelName = "新的粉丝";
                            notifyId = 7;
                        } else {
                            return;
                        }
                        break;
                    // Covers unknown types and a missing functionType key; it uses the RECOMMEND
                    // switch and leaves the target null.
                    default:
                        if (spHelper.getBoolean("RECOMMEND", true)) {
                            channelId = "push_default";
                            channelName = "其他推送";
                            notifyId = 17;
                        } else {
                            return;
                        }
                        break;
                }
            }
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(context, MyNotificationService.class);
            Bundle bundle = new Bundle();
            bundle.putString("UmengMsg", message);  //把推送消息传入Service中
            bundle.putString("functionId", contentId);
            bundle.putString("channelId", channelId);
            bundle.putString("channelName", channelName);
            bundle.putInt("notifyId", notifyId);
            // functionType is put only when extras exist; otherwise MyNotificationService reads
            // null for it.
            if (msg.extra != null) {
                bundle.putString("functionType", msg.extra.get("functionType"));
            }
            serviceIntent.putExtra("UMBundle", bundle);
            // BIND_AUTO_CREATE creates MyNotificationService if needed, and its onBind posts the
            // notification.
            bound = bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
            // Reports the message to UTrack as clicked once it has been handed over for display.
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("push", getClass().getSimpleName() + " ----->  " + e.getMessage());
        }
    }
}
