/*
 * Handles the reminder alarm: logs the "time" extra (0 when absent) and asks NotificationHelper to
 * post the measurement reminder.
 */
package com.dralerex.drasalor.android.module_main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mars.xlog.LogUtils;

/**
 * 测量提醒的闹钟到点（MainPresenter.scheduleAlarms 设下的 PendingIntent）：发出去测量的通知。
 */
public class RemindBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("remindTime", "提醒时间到：" + intent.getLongExtra("time", 0));
        new NotificationHelper().sendMeasureReminder(context);
    }
}
