/*
 * Foreground service that runs a continuous location client and sends every fix as a broadcast
 * limited to this app's package. Status comes from the start Intent and from a receiver registered
 * at runtime. While the status is RUNNING, each successful fix is passed through LocationFilter
 * and stored as a SaveLocationBean; under any other status the fix is only forwarded. EXIT stops
 * the service, and onDestroy then tears down the client, the receiver and the foreground
 * notification.
 */
package com.gardelia.daemon;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gardelia.filter.LocationFilter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.bean.SaveLocationBean;
import com.dralerex.drasalor.android.lib_common.db.DaoDataBase;

/**
 * 户外运动保活服务：前台通知下持续定位，运动中把轨迹点写入数据库，并广播每次定位结果。
 * 运动状态由 "com.gardelia.view.exitsport" 广播的 status 决定：128 进行中，121 暂停，120 结束。
 */
public class DaemonService extends Service {
    private static final String TAG = "DaemonService";
    /**
     * Passed to startForeground; the notification itself comes from ServiceHelper.
     */
    private static final int NOTIFICATION_ID = 123322;
    public static final int STATUS_RUNNING = 128;
    public static final int STATUS_PAUSED = 121;
    public static final int STATUS_EXIT = 120;

    private AMapLocationClient locationClient;
    private LocationFilter locationFilter = new LocationFilter();
    /**
     * Starts as RUNNING, so fixes are saved even before any status broadcast or start extra
     * arrives.
     */
    private int status = STATUS_RUNNING;
    private BroadcastReceiver sportReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Called first in onCreate, so the service is in the foreground before the receiver or the
        // client exist.
        startForeground(NOTIFICATION_ID, ServiceHelper.buildNotification(getApplicationContext()));
        sportReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Falls back to the current status when the extra is absent, so an Intent without
                // status changes nothing.
                setStatus(intent.getIntExtra("status", status));
            }
        };
        registerReceiver(sportReceiver, new IntentFilter("com.gardelia.view.exitsport"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            setStatus(intent.getIntExtra("status", status));
            // Releases the wake lock that a WakefulBroadcastReceiver held while starting this
            // service; an Intent not started that way has no lock to release.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
        // Runs on every start command; startLocation returns early when a client already exists,
        // so repeated starts create only one client.
        startLocation();
        // Sticky: if the process is killed, the system may recreate the service with a null
        // Intent, which the null check above handles.
        return START_STICKY;
    }

    private void setStatus(int newStatus) {
        LogUtils.d(TAG, "运动状态 " + newStatus);
        status = newStatus;
        // stopSelf leads to onDestroy, which stops the client and unregisters the receiver.
        if (status == STATUS_EXIT) {
            stopSelf();
        }
    }

    private void startLocation() {
        if (locationClient != null) {
            return;
        }
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // High-accuracy fixes every 2000 ms, repeating, with no address lookup.
        option.setInterval(2000);
        option.setOnceLocation(false);
        option.setNeedAddress(false);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                onLocation(aMapLocation);
            }
        });
        locationClient.startLocation();
    }

    /**
     * 定位失败时广播 isFailure；成功时运动中的点先入库再广播，暂停时只广播用于更新信号
     */
    private void onLocation(AMapLocation location) {
        if (location == null) {
            return;
        }
        Intent intent = new Intent(LocationChangBroadcastReceiver.ACTION_LOCATION_IN_BACKGROUND);
        // One Intent serves both the failure and the success path; setPackage limits delivery to
        // receivers in this app.
        intent.setPackage(getPackageName());
        // A non-zero error code means the fix failed: receivers get only isFailure, with no
        // location extra, and nothing is saved.
        if (location.getErrorCode() != 0) {
            intent.putExtra("isFailure", true);
            sendBroadcast(intent);
            return;
        }
        boolean canSave = status == STATUS_RUNNING;
        if (canSave) {
            // The filter may return null; a bean is then built from the raw fix with its last
            // three fields set to 0.0F, 0 and 0, so every successful fix while RUNNING stores one
            // point.
            SaveLocationBean point = locationFilter.filter(location.getSpeed(), location.getLatitude(),
                    location.getLongitude(), location.getTime(), location.getAccuracy());
            if (point == null) {
                point = new SaveLocationBean(location.getLatitude(), location.getLongitude(), location.getTime(),
                        location.getSpeed(), location.getAccuracy(), 0.0F, 0, 0);
            }
            // Bearing, location type and GPS accuracy status are copied from the raw fix whichever
            // path produced the bean.
            point.setBearing(location.getBearing());
            point.setLocationType(location.getLocationType());
            point.setGpsAccuracyStatus(location.getGpsAccuracyStatus());
            DaoDataBase.getInstance(getApplicationContext()).getSaveLocationDao().insert(point);
        }
        // Tells receivers whether this fix was stored; for example, it is false while the status
        // is 121.
        intent.putExtra("isCanSave", canSave);
        intent.putExtra(LocationChangBroadcastReceiver.EXTRA_LOCATION_DATA, location);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            // Stops and destroys the client, then nulls it so a later startLocation would build a
            // new one.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if (sportReceiver != null) {
            unregisterReceiver(sportReceiver);
            sportReceiver = null;
        }
        // true also removes the foreground notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding returns null.
        return null;
    }
}
