/*
 * Initializes the Umeng SDK in two steps. preInitUmeng passes only the app key and channel.
 * initPush later runs the full init with the message secret and, in the main process, starts
 * InitializeService. All three values come from the application's manifest meta-data through
 * metaData.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟推送初始化：启动时预初始化（不采集信息），用户同意协议后再正式初始化并注册推送。
 * AppKey、渠道与推送密钥取自清单的 meta-data。
 */
public class PushHelper {

    /**
     * The flag is set before UMConfigure.init runs, so an init that throws is not retried in this
     * process.
     */
    private static boolean pushInitialized;

    public static void preInitUmeng(Context context) {
        UMConfigure.preInit(context, metaData(context, "UMENG_APPKEY"), metaData(context, "UMENG_CHANNEL"));
    }

    /**
     * 只初始化一次；主进程中再启动 {@link InitializeService} 注册推送。
     */
    public static synchronized void initPush(Context context, String processName) {
        if (pushInitialized) {
            return;
        }
        pushInitialized = true;
        UMConfigure.init(context, metaData(context, "UMENG_APPKEY"), metaData(context, "UMENG_CHANNEL"),
                UMConfigure.DEVICE_TYPE_PHONE, metaData(context, "UMENG_MESSAGE_SECRET"));
        // A null processName counts as the main process.
        if (processName == null || processName.equals(context.getPackageName())) {
            InitializeService.start(context);
        }
    }

    /**
     * Returns null when the package lookup fails, the manifest has no meta-data block, or the key
     * is absent.
     */
    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
