/*
 * Bound service that shows a reminder notification when the clock reaches one of a list of HH:mm
 * times. Times arrive through the "remindTimes" extra of onStartCommand or through setRemindTimes,
 * which restarts the timeChecker runnable. Every 29 seconds the runnable compares the current
 * minute with the list, removes each match and posts MSG_NOTIFY to the handler, which builds and
 * shows the notification. Once the list is empty it posts MSG_CALLBACK, so a listener set through
 * setOnRemindListener hears onRemind(true). Tapping the notification broadcasts an action caught
 * by the receiver registered in onCreate, which opens MainActivity and cancels the notification.
 */
package com.dralerex.drasalor.android.module_main.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.module_main.R;
import com.dralerex.drasalor.android.module_main.view.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class RemindService extends Service {

    private static final String TAG = "RemindService";
    private static final int MSG_REMIND_ID = 101;
    private static final int MSG_NOTIFY = 102;
    private static final int MSG_CALLBACK = 103;

    /**
     * Pending HH:mm strings. Matched entries are removed in place, so the list shrinks as
     * reminders fire. It is the same list object the caller passed in.
     */
    private ArrayList<String> remindTimes;

    private boolean foregroundStopped;

    private NotificationManager notificationManager;

    /**
     * Set to the service itself in onCreate. The notification builders and PendingIntents use it,
     * so they must not run before onCreate.
     */
    private Context context;

    private NotificationCompat.Builder builder;

    private MyNotificationClickBroadcastReceiver clickReceiver;

    private final IBinder binder = new LocalBinder();

    /**
     * Null until setOnRemindListener is called, and MSG_CALLBACK does nothing while it stays null.
     */
    private OnRemindListener listener = null;

    private PendingIntent createDeleteIntent() {
        Intent intent = new Intent("notification_deleted_action");
        // The request code is the current time in ms truncated to int, so each notification
        // normally gets its own PendingIntent. FLAG_ONE_SHOT lets that intent fire only once.
        return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }

    private void registerClickReceiver() {
        try {
            // 注册点击消息广播
            clickReceiver = new MyNotificationClickBroadcastReceiver();
            // Listens only for the action that createClickIntent puts on the notification's
            // content intent.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("notification_clicked_action");
            registerReceiver(clickReceiver, intentFilter);
            LogUtils.d(TAG,"注册registerContentBroadcastReceiver");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MyNotificationClickBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG,"收到点击评测提醒通知栏的广播");
            String action = intent.getAction();
            if ("notification_clicked_action".equals(action)) {
                // Jump to Main Activity
                Intent mainIntent = new Intent(context, MainActivity.class);
                // A new task is needed because the activity is started from a broadcast receiver
                // context rather than from an activity.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
                // Cancel Notification
                // 清除掉通知栏的状态
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Same id that showNotification posts under, so this removes the reminder that was
                // just tapped.
                notificationManager.cancel(25505);
                stopForeground(true);
                foregroundStopped = true;
            }
        }
    }

    public class LocalBinder extends Binder {
        public RemindService getService() {
            return RemindService.this;
        }
    }

    /**
     * Built with no Looper argument, so it uses the thread that creates the service. MSG_NOTIFY
     * shows the notification, and MSG_CALLBACK tells the listener the time list is used up.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what ==MSG_NOTIFY) {
                notifyReviewTime();
            } else if (msg.what == MSG_CALLBACK) {
                if (listener != null) {
                    listener.onRemind(true);
                }
            }
        }
    };

    private void notifyReviewTime() {
        String title = "drasalor";
        // Session mode 0 gives "drasalor"; any other value gives the other title.
        if (InitHelper.getInstance().getSessionMode() != 0) {
            title = "好体知";
        }
        String finalTitle = title;
        showNotification(finalTitle, getString(R.string.timeReviewGoMeasure));
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel3() {
        // 通知渠道的id
        String id = "test_remind";
        // 用户可以看到的通知渠道的名字.
        CharSequence name = "测评提醒";
        // Low importance, so the reminder appears without making a sound.
        int importance = NotificationManager.IMPORTANCE_LOW;
        // Creating a channel with an existing id does not duplicate it, which lets
        // showNotification call this before every post.
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        // 最后在notificationmanager中创建该通知渠道
        getNotificationManager().createNotificationChannel(mChannel);
    }

    public void setRemindTimes(ArrayList<String> times) {
        // A list that EmptyUtils reports as empty is ignored, and any earlier list and schedule
        // keep running.
        if (!EmptyUtils.isEmpty(times)) {
            LogUtils.d(TAG, times.toString());
            this.remindTimes = times;
            // Removing first keeps only one timeChecker loop alive when times are set again. A
            // delay of 0 runs the first check right away.
            handler.removeCallbacks(timeChecker);
            handler.postDelayed(timeChecker, 0);
        }
    }

    Runnable timeChecker = new Runnable() {
        @Override
        public void run() {
            // Check time
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            // Gives a minute-level string such as 08:30, which must equal an entry exactly.
            // Entries therefore need the two-digit, 24-hour HH:mm form.
            String format = simpleDateFormat.format(new Date());

            Iterator<String> iterator = remindTimes.iterator();
            // Iterator.remove avoids the ConcurrentModificationException a list removal inside
            // for-each would raise. Example: [08:30, 21:00] checked at 08:30:12 sends MSG_NOTIFY
            // and leaves [21:00].
            while (iterator.hasNext()){
                String s = iterator.next();
                if (format.equals(s)) {
                    handler.sendEmptyMessage(MSG_NOTIFY);
                    iterator.remove();
                }
            }
            LogUtils.d(TAG,remindTimes.toString());
            // The loop keeps rescheduling itself, so once the list is empty every later tick sends
            // MSG_CALLBACK again.
            if (EmptyUtils.isEmpty(remindTimes)) {
                handler.sendEmptyMessage(MSG_CALLBACK);
            }
            // 29 seconds is under half a minute, so each HH:mm minute is checked at least twice
            // and none is skipped.
            handler.postDelayed(this, 1000 * 29);
        }
    };

    public Notification.Builder buildNotification(String title, String content) {
        // On O and above the builder is tied to the test_remind channel that
        // createNotificationChannel3 creates. Below O this returns null, and showNotification uses
        // buildCompatNotification instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建通知栏
            return new Notification
                    .Builder(context, "test_remind")
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setOnlyAlertOnce(true)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true);
        } else {
            return null;
        }
    }

    public PendingIntent createClickIntent() {
        Intent intent = new Intent();
        intent.setAction("notification_clicked_action");
        // FLAG_UPDATE_CURRENT would refresh a PendingIntent with the same request code. The
        // time-based code normally keeps each one separate.
        return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public NotificationCompat.Builder buildCompatNotification(String title, String content) {
        // 创建通知栏
        return new NotificationCompat
                .Builder(context)
                .setContentTitle(title)//标题
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setOnlyAlertOnce(true)
                .setContentText(content)//具体内容
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
    }

    public void showNotification(String title, String content) {
        // Both branches post under id 25505, so a new reminder replaces one that is still shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = buildNotification(title, content)
                    .setContentIntent(createClickIntent())
                    .setDeleteIntent(createDeleteIntent())
                    .build();

            // Assigning flags replaces whatever build() set with auto-cancel alone.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // On O and above the channel must exist before notify, or the notification is not
            // shown.
            createNotificationChannel3();
            getNotificationManager().notify(25505, notification);
        } else {
            Notification notification = buildCompatNotification(title, content)
                    .setContentIntent(createClickIntent())
                    .setDeleteIntent(createDeleteIntent())
                    .build();

            notification.flags = Notification.FLAG_AUTO_CANCEL;
            getNotificationManager().notify(25505, notification);
        }
    }

    public void setOnRemindListener(OnRemindListener mOnDataCallback) {
        this.listener = mOnDataCallback;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        registerClickReceiver();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG,"onDestroy");
        if (clickReceiver != null) {
            // Pairs with the registration in onCreate, so the receiver does not outlive the
            // service.
            unregisterReceiver(clickReceiver);
        }

        // Clears the timeChecker loop and any queued MSG_NOTIFY or MSG_CALLBACK.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d(TAG,"onStartCommand");

        if (intent != null) {
            // Callers starting the service must put the time list under this key.
            ArrayList<String> times = intent.getStringArrayListExtra("remindTimes");
            setRemindTimes(times);
        }

        // START_STICKY asks the system to restart the service after it is killed, with a null
        // intent, which the check above skips.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding stops the reminder loop even if the service keeps running. A later
        // setRemindTimes or start command starts it again.
        handler.removeCallbacks(timeChecker);
        handler.removeCallbacksAndMessages(null);

        return super.onUnbind(intent);
    }

    public interface OnRemindListener {
        /**
         * Called with true, once the time list is empty.
         */
        void onRemind(boolean readyForNext);
    }
}
