/*
 * Application base that stores itself in a static field on create, initialises AppUtils with
 * itself and applies the saved language. applyLanguage is static so any Context can reapply it to
 * its own resources.
 */
package com.dralerex.drasalor.android.lib_common.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dralerex.drasalor.android.lib_common.constants.AppConstants;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

import java.util.Locale;

/**
 * 应用基类：保存当前 Application，供没有 Context 的地方使用。
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * Null until onCreate runs; getIns returns the same field.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    public static BaseApplication getIns() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppUtils.init(this);
        applyLanguage(this);
    }

    /**
     * 按切换语言页保存的选择（0 为简体中文，其他为英文）设置该 Context 资源的语言；应用和每个页面启动时调用。
     */
    public static void applyLanguage(Context context) {
        // With no saved choice the default LANGUAGE_ZERO applies, so a fresh install gets
        // Simplified Chinese.
        int languageType = new SpUtils(context, AppConstants.LANGUAGE_SP_NAME).getInt(AppConstants.LANGUAGE_TYPE_KEY, AppConstants.LANGUAGE_ZERO);
        Resources resources = context.getResources();
        // Works on a copy of the current configuration and writes it back with
        // updateConfiguration, changing only the locale of this Context's resources.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = languageType == AppConstants.LANGUAGE_ZERO ? Locale.CHINA : Locale.ENGLISH;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    /**
     * 本进程日志文件所在目录（日志上传时打包）。
     */
    public String getUploadLogPath(Context context) {
        // For example, package "a.b" gives EXTERNAL_APP_DIR + "/a.b/log".
        return AppConstants.EXTERNAL_APP_DIR + "/" + context.getPackageName() + "/log";
    }

    public String getUpLoadlogPath(Context context) {
        return getUploadLogPath(context);
    }
}
