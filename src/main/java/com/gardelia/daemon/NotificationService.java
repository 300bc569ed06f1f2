/*
 * Foreground service paired with LocationHelperService. startForegroundWork posts a notification
 * under NOTIFICATION_ID and binds the helper through an action string; once connected, it keeps
 * the helper's proxy and asks it to show a notification under the same id. onStartCommand
 * registers a CloseServiceReceiver once and returns START_STICKY, so the system recreates the
 * service after killing it. Its own binder exposes a startLocating that does nothing.
 */
package com.gardelia.daemon;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.gardelia.ILocationHelperServiceAIDL;
import com.gardelia.ILocationServiceAIDL;
import com.tencent.mars.xlog.LogUtils;

/**
 * 前台通知服务，并绑定LocationHelperService
 */

public class NotificationService extends Service {

    public Binder binder;

    public NotificationService() {

    }

    private static int NOTIFICATION_ID = 123321;
    /**
     * The helper class's full name serves as an intent action, which is passed through
     * ServiceHelper.getExplicitIntent before binding.
     */
    private final String helperClassName = "com.gardelia.daemon.LocationHelperService";

    private void bindHelperService() {
        helperConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ILocationHelperServiceAIDL localService = ILocationHelperServiceAIDL.Stub.asInterface(service);
                helperService = localService;
                try {
                    helperService.showNotification(NOTIFICATION_ID);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent i = new Intent();
        i.setAction(helperClassName);

        bindService(ServiceHelper.getExplicitIntent(getApplicationContext(), i), helperConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 关闭服务的广播接收者
     */
    private CloseServiceReceiver closeReceiver;
    private ILocationHelperServiceAIDL helperService;
    private ServiceConnection helperConnection;


    /**
     * 通知更新
     */
    protected void startForegroundWork() {
        LogUtils.d("background\u00a0location", "");
        startForeground(NOTIFICATION_ID, ServiceHelper.buildNotification(getBaseContext()));
        bindHelperService();
    }


    /**
     * 停止更新通知
     */
    public void stopForegroundWork() {
        stopForeground(true);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The binder is created on the first bind, and every later client gets the same one.
        if (binder == null) {
            binder = new LocationServiceBinder();
        }
        return binder;
    }

    /**
     * 这只是个bind示例
     */
    public class LocationServiceBinder extends ILocationServiceAIDL.Stub {

        @Override
        public void startLocating() {
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the field after unregistering lets a second onDestroy, such as one caused by
        // CloseServiceReceiver, skip an unregister that would otherwise throw.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e("background location", "远程服务调用成功");

        //注册关闭服务的广播接收者
        if (closeReceiver == null) {
            // The null check keeps repeated startService calls from registering a second receiver,
            // since onStartCommand runs on each of them.
            closeReceiver = new CloseServiceReceiver(this);
            registerReceiver(closeReceiver, ServiceHelper.getCloseServiceFilter());
        }
        return START_STICKY;
    }
}
