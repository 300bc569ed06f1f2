/*
 * Schedules a check 3000 ms after init: if the stored user id is positive, UpdateAssignUserService
 * is started with the application. The Application must be non-null because the task uses it later
 * on the executor thread.
 */
package com.dralerex.drasalor.android.lib_common.startup;

import android.app.Application;
import android.content.Intent;

import com.dralerex.drasalor.android.lib_common.base.UserSession;
import com.dralerex.drasalor.android.lib_common.service.UpdateAssignUserService;

/**
 * 启动页显示后再做的初始化：已登录时同步关注列表（发布动态时 @ 好友用）。
 */
public class StartupInitializer {

    private static final long DELAY_MILLIS = 3000;

    public static void init(final Application application) {
        AppInitializer.schedule(new Runnable() {
            @Override
            public void run() {
                if (UserSession.getInstance().getUserId(application) > 0) {
                    application.startService(new Intent(application, UpdateAssignUserService.class));
                }
            }
        }, DELAY_MILLIS);
    }
}
