/*
 * Debug build application that runs at process start. attachBaseContext installs MultiDex.
 * onCreate first writes a fixed user id and session token into the "userInfo" preferences, then
 * initialises ARouter. ARouter's debug mode and logging are turned on only when AppUtils reports a
 * debug build.
 */
package com.lanrevio.debug;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralerex.drasalor.android.lib_common.base.BaseApplication;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;

public class NutritionApplication extends BaseApplication {

    private void initRouter() {
        if (AppUtils.isDebug()) {
            // 这两行必须写在init之前，否则这些配置在init过程中将无效
            ARouter.openDebug();
            ARouter.openLog();
        }
        // ARouter.init runs in every build; only the two switches above depend on
        // AppUtils.isDebug().
        ARouter.init(this);
    }

    private void saveUserSession() {
        // 调试用的固定用户信息
        SpUtils sp = new SpUtils(getAppContext(), "userInfo");
        sp.putInt("userId", 98);
        sp.putLong("sessionToken", 119L);
    }

    /**
     * 分包处理
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must follow super.attachBaseContext, because it needs the base context
        // already attached.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        saveUserSession();
        initRouter();
    }
}
