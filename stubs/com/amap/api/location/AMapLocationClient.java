// Stand-in for AMap's location client: delivers the device location given to it (setCurrentLocation, keeping its time when it has one) on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The real AMap client locates the device; this one never reads GPS or network and only reports
 * what setCurrentLocation gave, or a fix with ERROR_CODE_FAILURE_LOCATION when nothing was given.
 * The context is ignored.
 */
public class AMapLocationClient {

    private static AMapLocation currentLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            deliverFix();
        }
    };
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    /** Where the device is; null while it has no fix. */
    public static synchronized void setCurrentLocation(AMapLocation location) {
        currentLocation = location;
    }

    public static synchronized AMapLocation getCurrentLocation() {
        return currentLocation;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /** Reports a fix now and, unless once-location is set, again after each interval. */
    public void startLocation() {
        started = true;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliverFix() {
        if (!started) {
            return;
        }
        AMapLocation given = getCurrentLocation();
        AMapLocation fix;
        if (given == null) {
            fix = new AMapLocation("lbs");
            fix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            fix.setErrorInfo("定位失败");
        } else {
            fix = new AMapLocation(given);
            fix.setTime(given.getTime() > 0 ? given.getTime() : System.currentTimeMillis());
            if (!option.isNeedAddress()) {
                fix.setCity(null);
                fix.setAddress(null);
            }
        }
        if (option.isOnceLocation()) {
            started = false;
        } else {
            handler.postDelayed(deliver, option.getInterval());
        }
        if (listener != null) {
            listener.onLocationChanged(fix);
        }
    }
}
