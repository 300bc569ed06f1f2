package com.dralerex.drasalor.android.lib_common.base;

import android.app.Application;
import android.content.Context;

import com.dralerex.drasalor.android.lib_common.constants.AppConstants;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;

/**
 * 应用基类：保存当前 Application，供没有 Context 的地方使用。
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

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
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    /**
     * 本进程日志文件所在目录（日志上传时打包）。
     */
    public String getUploadLogPath(Context context) {
        return AppConstants.EXTERNAL_APP_DIR + "/" + context.getPackageName() + "/log";
    }

    public String getUpLoadlogPath(Context context) {
        return getUploadLogPath(context);
    }
}
