/*
 * On any broadcast it receives, starts DaemonService through startWakefulService, which holds a
 * wake lock until completeWakefulIntent is called with that intent.
 */
package com.gardelia.daemon;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.tencent.mars.xlog.LogUtils;

/**
 * 用于接收系统唤醒广播的Receiver
 */
public class SimpleWakefulReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("SimpleWakefulReceiver", "收到 WakefulBroadcastReceiver 去开启 DaemonService");
        Intent i = new Intent(context, DaemonService.class);
        startWakefulService(context, i);
    }
}
