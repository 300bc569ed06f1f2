/*
 * Registers the app's notification channels with the system. The channels are listed as a fixed
 * table of id and name pairs, and setup walks through them. Every channel is created with default
 * importance. On releases before Android 8.0, or when the notification service is unavailable,
 * setup does nothing.
 */
package com.dralerex.drasalor.android.lib_common.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.dralerex.drasalor.android.lib_common.constants.PushChannels;

/**
 * 创建应用的通知渠道（Android 8.0 起通知必须属于某个渠道）。
 */
public class ChannelHelper {

    /**
     * Each row is {channel id, user-visible name}, and setup reads index 0 and index 1. To add a
     * channel, add a row with both entries.
     */
    private static final String[][] CHANNELS = {
            {PushChannels.PUSH_DEFAULT_CHANNEL_ID, PushChannels.PUSH_OTHER_CHANNEL_NAME},
            {PushChannels.PUSH_ADVISE_CHANNEL_ID, PushChannels.PUSH_ADVISE_CHANNEL_NAME},
            {PushChannels.PUSH_ACTIVITY_CHANNEL_ID, PushChannels.PUSH_ACTIVITY_CHANNEL_NAME},
            {PushChannels.PUSH_ARTICLE_CHANNEL_ID, PushChannels.PUSH_ARTICLE_CHANNEL_NAME},
            {PushChannels.PUSH_NOTICE_ME_CHANNEL_ID, PushChannels.PUSH_NOTICE_ME_CHANNEL_NAME},
            {PushChannels.PUSH_COMMENT_CHANNEL_ID, PushChannels.PUSH_COMMENT_CHANNEL_NAME},
            {PushChannels.PUSH_LIKE_CHANNEL_ID, PushChannels.PUSH_LIKE_CHANNEL_NAME},
            {PushChannels.PUSH_FANS_CHANNEL_ID, PushChannels.PUSH_FANS_CHANNEL_NAME},
            {PushChannels.TEST_REMIND_CHANNEL_ID, PushChannels.TEST_REMIND_CHANNEL_NAME},
            {PushChannels.DOWNLOAD_CHANNEL_ID, PushChannels.DOWNLOAD_CHANNEL_NAME},
    };

    /**
     * 渠道已存在时系统只更新名称，可重复调用。
     */
    public static void setup(Context context) {
        // NotificationChannel and createNotificationChannel exist only from API 26, so older
        // devices must return before either is touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // A null service is treated as nothing to set up, and setup returns quietly without
        // throwing.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        for (String[] channel : CHANNELS) {
            // All channels share IMPORTANCE_DEFAULT. A different importance for one channel would
            // need a third column or a special case here.
            manager.createNotificationChannel(new NotificationChannel(channel[0], channel[1],
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
