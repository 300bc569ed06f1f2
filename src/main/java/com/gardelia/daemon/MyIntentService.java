/*
 * For each intent it handles, starts a background location request through LocationHelper and logs
 * the address that comes back. broadcastLocation sends a non-null location under the action and
 * extra key defined by LocationChangBroadcastReceiver.
 */
package com.gardelia.daemon;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.tencent.mars.xlog.LogUtils;

public class MyIntentService extends IntentService {

    public MyIntentService() {
        super("MyIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 发送广播
     *
     * @param aMapLocation
     */
    private void broadcastLocation(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            Intent intent = new Intent(LocationChangBroadcastReceiver.ACTION_LOCATION_IN_BACKGROUND);
            intent.putExtra(LocationChangBroadcastReceiver.EXTRA_LOCATION_DATA, aMapLocation);
            //发送广播
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable final Intent intent) {
        LogUtils.i("MyIntentService", "onHandleIntent");
        // The separate thread lets onHandleIntent return at once, so the location request
        // continues after this intent counts as handled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocationHelper.getInstance().startLocation("null", new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocationResult(AMapLocation aMapLocation, String backString) {
                        // Appending an empty string turns a null address into the text null
                        // instead of passing null to the logger.
                        LogUtils.e("定位結果", aMapLocation.getAddress() + "");
                    }
                });
            }
        }).start();
    }
}
