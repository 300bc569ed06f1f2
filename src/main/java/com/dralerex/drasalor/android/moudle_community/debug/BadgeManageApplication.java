/*
 * Debug-build application for the community module. On creation it writes a fixed user id and
 * session token into the "userInfo" preferences, then initializes ARouter. MultiDex is installed
 * as soon as the base context is attached, before onCreate runs.
 */
package com.dralerex.drasalor.android.moudle_community.debug;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.lib_common.base.BaseApplication;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

public class BadgeManageApplication extends BaseApplication {

    /**
     * 初始化路由
     */
    private void initRouter() {
        // Debug mode and logging are turned on only in debug builds, and both calls come before
        // ARouter.init so that they take effect.
        if (AppUtils.isDebug()) {
            ARouter.openDebug();

            ARouter.openLog();        // 打印日志
        }
        ARouter.init(this);
    }

    private void saveUserInfo() {
        SpUtils userInfoSpHelper = new SpUtils(getAppContext(), "userInfo");
        userInfoSpHelper.putInt("userId", 98);
        userInfoSpHelper.putLong("sessionToken", 119L);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        saveUserInfo();
        initRouter();
    }
}
