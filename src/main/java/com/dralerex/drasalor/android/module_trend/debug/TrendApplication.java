/*
 * Sets up the trend module when it runs as its own application: installs MultiDex when the base
 * context is attached, then on creation stores user fields and starts ARouter.
 */
package com.dralerex.drasalor.android.module_trend.debug;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.lib_common.base.BaseApplication;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

/**
 * @Description: 趋势模块应用类
 */
public class TrendApplication extends BaseApplication {

    /**
     * 初始化ARouter
     */
    private void initARouter() {
        if (AppUtils.isDebug()) {
            ARouter.openDebug();
            ARouter.openLog();
        }
        ARouter.init(this);
    }

    private void saveUserInfo() {
        // Writes a fixed user id and session token under the keys userId and sessionToken in an
        // SpUtils store named "userInfo".
        SpUtils user = new SpUtils(getAppContext(), "userInfo");
        user.putInt("userId", 98);
        user.putLong("sessionToken", 119L);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        saveUserInfo();

        // Debug logging is switched on only when AppUtils reports a debug build, before
        // ARouter.init is called.
        initARouter();
    }
}
