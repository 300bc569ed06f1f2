/*
 * Turns one push message handed over in a bind request into a system notification. onBind reads
 * the bundle that MyPushIntentService packs (raw message JSON, target id and type, channel id and
 * name, notification id), stores it in instance fields and calls showNotification.
 * showNotification registers the channel on Android 8.0 and above, then builds the notification.
 * Its tap and swipe-away actions are PendingIntents that broadcast to NotificationBroadcast with
 * the same notification id, so the receiver can cancel it. The static lastMessage is shared with
 * NotificationBroadcast, which clears it after a click; each new bind first reports a still-set
 * one as dismissed.
 */
package com.dralerex.drasalor.android.lib_common.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.R;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNotificationService extends Service {

    /**
     * 通知频道名
     */
    private String channelName;

    /**
     * Taken from the message title in onBind, with a fixed fallback when that title is empty.
     */
    private String title;

    /**
     * 推送消息 推送的公告ID或者方案ID 请求跳转到详情 这里声明
     */
    private String functionId;
    /**
     * Raw functionType extra from the push; only the click intent carries it, and
     * NotificationBroadcast routes on it.
     */
    private String functionType;

    private static final int DEFAULT_REQUEST_CODE = 102;

    private static final int FOREGROUND_NOTIFICATION_ID = 2457;

    /**
     * Static, so it outlives any single service instance. onBind reports it to UTrack as dismissed
     * before posting a newer message. NotificationBroadcast sets it to null after a click, so a
     * clicked message is not later reported as dismissed.
     */
    public static UMessage lastMessage;  //保存最后一个消息

    private NotificationManager notificationManager;

    /**
     * Set per message by onBind; createChannel and the 8.0+ builder both read it, so onBind must
     * fill it before showNotification runs.
     */
    private String channelId;

    /**
     * Used as the NotificationManager id, so a second message with the same value replaces the
     * first. For example, every announcement uses 17, while a feedback reply uses 1 and appears
     * beside it.
     */
    private int notifyId;

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Records msg as the latest message before building anything, so it stays set even if posting
     * fails. Both branches attach the same two PendingIntents and post under notifyId; they differ
     * only in the builder used. Any exception is logged and swallowed.
     */
    private void showNotification(UMessage msg) {
        try {
            lastMessage = msg;
            // 1.初始化通知
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0及以上
                createChannel();
                Notification notification = buildNotification(msg).build();
                PendingIntent contentIntent = createContentIntent(this, msg);
                PendingIntent dismissIntent = createDeleteIntent(this, msg);
                notification.deleteIntent = dismissIntent;
                notification.contentIntent = contentIntent;
                // Sets the flags field to auto-cancel, so a tap also removes the notification.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                //发送通知
                getNotificationManager().notify(notifyId, notification);
            } else {
                Notification notification = buildCompatBuilder(msg).build();
                PendingIntent contentIntent = createContentIntent(this, msg);
                PendingIntent dismissIntent = createDeleteIntent(this, msg);
                notification.deleteIntent = dismissIntent;
                notification.contentIntent = contentIntent;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                //发送通知
                getNotificationManager().notify(notifyId, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        }
    }

    /**
     * android 8.0及以上创建通知频道
     */
    public void createChannel() {
        // 2.初始化channelId
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an id that already exists does not add a second channel, so this runs
            // once per message.
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    /**
     * Returns null below Android 8.0, which is why only the 8.0+ branch of showNotification calls
     * it.
     */
    public Notification.Builder buildNotification(UMessage msg) {
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android 8.0及以上使用
            builder = new Notification.Builder(this, channelId)
                    .setContentTitle(title)
                    .setContentText(msg.text)
                    .setTicker(msg.ticker)
                    .setShowWhen(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true);
        }
        return builder;
    }

    /**
     * Tap action: a broadcast to NotificationBroadcast carrying the raw message JSON,
     * ACTION_CLICK, the target id and type, and notifyId so the receiver can cancel this
     * notification.
     */
    public PendingIntent createContentIntent(Context context, UMessage msg) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationBroadcast.class);
        // 将msg携带过去，交给Broadcast去解析，根据用户动作，决定调用哪个api
        intent.putExtra(NotificationBroadcast.MSG_KEY, msg.getRaw().toString());
        intent.putExtra(NotificationBroadcast.ACTION_KEY, NotificationBroadcast.ACTION_CLICK);
        intent.putExtra("functionId", functionId);
        intent.putExtra("functionType", functionType);
        intent.putExtra("notifyId", notifyId);
        //创建PendingIntent
        PendingIntent pIntent = PendingIntent.getBroadcast(context,
                (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pIntent;
    }

    /**
     * Swipe-away action: the same receiver with ACTION_DISMISS and notifyId, but without the
     * target id and type, which only the click path reads.
     */
    public PendingIntent createDeleteIntent(Context context, UMessage msg) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationBroadcast.class);
        intent.putExtra(NotificationBroadcast.MSG_KEY, msg.getRaw().toString());
        intent.putExtra(NotificationBroadcast.ACTION_KEY, NotificationBroadcast.ACTION_DISMISS);
        intent.putExtra("notifyId", notifyId);
        // Android ignores extras when matching PendingIntents, and both intents target the same
        // receiver with no action, so only the request code keeps them apart. The +1 keeps the
        // delete code from equalling the click code, e.g. 1000 and 1001, when both are made in the
        // same millisecond. FLAG_CANCEL_CURRENT drops an earlier PendingIntent with the same code,
        // so the new extras apply.
        PendingIntent pIntent = PendingIntent.getBroadcast(context,
                (int) (System.currentTimeMillis() + 1), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pIntent;
    }

    /**
     * Pre-8.0 builder; it takes no channel, so channelId and channelName have no effect on these
     * versions.
     */
    public NotificationCompat.Builder buildCompatBuilder(UMessage msg) {
        // 创建通知栏样式
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setContentText(msg.text)
                .setContentTitle(title)
                .setTicker(msg.ticker)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setShowWhen(true)
                .setAutoCancel(true);
        return notifyBuilder;
    }

    /**
     * All of the service's work happens as a side effect of binding, and it returns no binder.
     * Only JSON parse errors are caught here; showNotification catches its own failures.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        try {
            Bundle bundle = intent.getBundleExtra("UMBundle");
            if (bundle != null) {
                String msgStr = bundle.getString("UmengMsg");
                // 获取推送消息
                UMessage msg = new UMessage(new JSONObject(msgStr));
                functionId = bundle.getString("functionId");
                functionType = bundle.getString("functionType");
                channelId = bundle.getString("channelId");
                channelName = bundle.getString("channelName");
                // 17 is also the id MyPushIntentService gives announcements and unknown types, so
                // a missing value lands in that slot.
                notifyId = bundle.getInt("notifyId", 17);
                title = msg.title;
                if (TextUtils.isEmpty(title)) {
                    title = "好体知";
                }
                // Reports the previous message, if one is still set, to UTrack as dismissed, with
                // clear-previous enabled, before the new one is posted.
                if (lastMessage != null) {
                    UTrack.getInstance(getApplicationContext()).setClearPrevMessage(true);
                    UTrack.getInstance(getApplicationContext()).trackMsgDismissed(lastMessage);
                }
                showNotification(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start requests are only logged; the notification work is done in onBind.
        LogUtils.d("push", getClass().getSimpleName() + " --->  onStartCommand");
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
