/*
 * Static holder for the Application and a source of app and device information. init must run
 * first, because the context getters return the stored Application and getString, isDebug and
 * getHeaderSource depend on it. Before init they return null or throw. Version and channel lookups
 * use the package manager of the Context passed in, while brand, model and OS version come
 * straight from Build. The class also opens the dialer, checks for a running process and forwards
 * agreement acceptance to AgreementManager.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.dralerex.drasalor.android.lib_common.R;
import com.dralerex.drasalor.android.lib_common.base.AgreementManager;

import java.util.Arrays;
import java.util.List;

/**
 * 保存 Application，并提供应用与设备信息。
 */
public class AppUtils {

    /**
     * 渠道名，序号加 1 即渠道号；未配置渠道时为 oss。
     */
    private static final List<String> CHANNELS = Arrays.asList("oss", "yingyongbao", "_360", "baidu",
            "yingyonghui", "anzhi", "ali", "huawei", "xiaomi", "meizu", "lenovo", "chuizi", "oppo", "vivo");

    /**
     * Set only by init, which writes the public context field at the same time so both fields
     * refer to the same object.
     */
    private static Application application;
    /** The application context, for Kotlin callers that read AppUtils.context (set by init). */
    public static Context context;

    private AppUtils() {
    }

    public static void init(Application app) {
        application = app;
        context = app;
    }

    public static Application getApp() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context getApplicationContext() {
        return application;
    }

    /**
     * 构建请求头时用的 Context。
     */
    public static Context getHeaderSource() {
        return application;
    }

    public static String getString(int resId) {
        return application.getString(resId);
    }

    public static boolean isDebug() {
        // Tests the FLAG_DEBUGGABLE bit of the installed build, so any debuggable build reports
        // true.
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package gives null, which getVersionName and getVersionCode turn into null
            // and 0.
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * 渠道号，取自清单中的 UMENG_CHANNEL。
     */
    public static int getChannelId(Context context) {
        String channel = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                channel = info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // indexOf on a null or unknown channel returns -1, which maps to 1, the same as the first
        // list entry; the third entry gives 3.
        int index = CHANNELS.indexOf(channel);
        return index < 0 ? 1 : index + 1;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备与应用信息，用于反馈。
     */
    public static String getPhoneInfo(Context context, String packageName) {
        // Lines are separated by \n. When version lookup fails, the last line ends in "null(0)".
        return "品牌：" + Build.BRAND + "\n机型：" + Build.MODEL + "\n系统版本：Android " + Build.VERSION.RELEASE
                + "\n应用：" + packageName + " " + getVersionName(context) + "(" + getVersionCode(context) + ")";
    }

    /**
     * 应用进程是否还在运行。
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches process names exactly, so the package name finds only a process named after the
        // package. A null process list counts as not alive.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 打开拨号界面并填好号码。
     */
    public static void callPhone(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets this be called with the application context. ACTION_DIAL only fills in the
        // number and does not place the call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void dial(Context context, String phoneNumber) {
        callPhone(context, phoneNumber);
    }

    /**
     * 拨打客服热线。
     */
    public static void callHotline(Context context) {
        callPhone(context, context.getString(R.string.HOTLINEValue));
    }

    /**
     * 添加或替换前检查 Fragment 不为空。
     */
    public static void checkFragment(Fragment fragment) {
        if (fragment == null) {
            // Fails at once with a named message instead of later inside a fragment transaction.
            throw new NullPointerException("fragment == null");
        }
    }

    /**
     * 资源名不能为空。
     */
    public static String normalizeName(String name) {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        return name;
    }

    /**
     * 用户已在弹窗中同意协议：记下同意（启动时据此初始化推送），并初始化需要同意后才能启动的三方服务。
     */
    public static void onUserAgreementUpdated(Context context) {
        // Delegates entirely to AgreementManager.onAgreementAccepted.
        AgreementManager.onAgreementAccepted();
    }
}
