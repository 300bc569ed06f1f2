/*
 * Holds two fixed notification ids; 0x01 is plain decimal 1.
 */
package com.dralerex.drasalor.android.lib_common.constants;

/**
 * 通知ID
 */
public class NotificationIds {

    public static final int NOTIFICATION_ID_PRIMARY = 888;

    public static final int NOTIFICATION_ID_SECONDARY = 0x01;
}
