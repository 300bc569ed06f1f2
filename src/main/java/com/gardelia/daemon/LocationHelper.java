/*
 * Lazily created singleton that requests one high-accuracy fix with address lookup. Each
 * startLocation call builds its own client, so separate calls run independently. The listener
 * destroys that client on the first result, then passes the fix and the caller's backString to the
 * callback.
 */
package com.gardelia.daemon;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;

/**
 * 单次定位
 */
public class LocationHelper {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LocationHelper instance;

    public interface LocationCallback {
        void onLocationResult(AMapLocation aMapLocation, String backString);
    }

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 定位一次，结果和backString原样交给回调
     */
    public void startLocation(final String backString, final LocationCallback callback) {
        final AMapLocationClient client = new AMapLocationClient(AppUtils.getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Destroyed before the callback runs, and the result is passed on whether it
                // succeeded or failed, with its error code.
                client.onDestroy();
                // A null callback is allowed; the fix is then dropped.
                if (callback != null) {
                    callback.onLocationResult(aMapLocation, backString);
                }
            }
        });
        client.startLocation();
    }
}
