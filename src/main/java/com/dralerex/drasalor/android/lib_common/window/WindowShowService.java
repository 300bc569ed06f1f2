/*
 * Hosts the debug overlay. Each start command asks AlertWindowManager for the window and passes
 * this service as its permission listener, which rebroadcasts the outcome under ACTION_BROADCAST
 * with a permission extra. Destroying the service removes both overlay windows, and onBind returns
 * null.
 */
package com.dralerex.drasalor.android.lib_common.window;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class WindowShowService extends Service implements AlertWindowManager.PermissionListener {

    public static final String ACTION_BROADCAST="window_broad_cast";
    @Override
    public void onResult(boolean success) {
        Intent intent = new Intent(ACTION_BROADCAST);
        intent.putExtra("permission", success);
        sendBroadcast(intent);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AlertWindowManager.getInstance().removeViews();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlertWindowManager.getInstance().requestFloatWindow(this, this);
        return super.onStartCommand(intent, flags, startId);
    }

}
