package com.dralerex.drasalor.android.lib_common.constants;

/**
 * 通知相关的动作
 */
public class NotificationActions {

    /**
     * 通知被点击时的动作
     */
    public static final String NOTIFICATION_CLICKED_ACTION = "notification_clicked_action";

    /**
     * 通知被删除时的动作
     */
    public static final String NOTIFICATION_DELETED_ACTION = "notification_deleted_action";
}
