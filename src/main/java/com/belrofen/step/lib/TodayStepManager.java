/*
 * Starts the step service and then binds to it with the same intent. Because the service was
 * started as well as bound, it keeps running after the caller unbinds.
 */
package com.belrofen.step.lib;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class TodayStepManager {

    /**
     * 启动计步服务并绑定，返回是否绑定成功
     */
    public static boolean startAndBindService(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, TodayStepService.class);
        context.startService(intent);
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
}
