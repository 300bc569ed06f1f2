/*
 * Gets one location per request and publishes it to the HTTP layer. onHandleIntent runs on the
 * IntentService worker thread and builds the AMap client once. With the client it creates its
 * option and listener, then starts locating and holds the request open for 5 seconds. On success,
 * the listener converts the coordinates, stores longitude, latitude and city in RequestContext,
 * and pushes the rebuilt headers to HttpClient. When the service stops, onDestroy stops and
 * releases the client.
 */
package cn.com.drasalor.mybody;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.location.coordinate.util.CoordinateConverter;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.http.RequestContext;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;

import java.util.HashMap;

public class LocationIntentService extends IntentService {

    /**
     * Created on the first request and reused for later requests handled by the same instance;
     * released in onDestroy.
     */
    private AMapLocationClient locationClient;
    /**
     * Also marks that the listener is registered: the option and the listener are set up together,
     * once.
     */
    private AMapLocationClientOption locationOption;

    public LocationIntentService() {
        super("LocationIntentService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is still null when the service is destroyed before any intent was handled.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        LogUtils.d("LocationIntentService", "onDestroy");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtils.d("LocationIntentService", "onHandleIntent");
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
        }
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
            // Requests a single high-accuracy location with address data, taking the latest
            // result, with no location cache and a 20000 ms HTTP timeout.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(2000);
            // 单次定位，并获取最新位置信息
            locationOption.setOnceLocation(true);
            locationOption.setOnceLocationLatest(true);
            locationOption.setNeedAddress(true);
            locationOption.setHttpTimeOut(20000);
            locationOption.setLocationCacheEnable(false);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);
            //设置定位监听
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        // Error code 0 is AMap success; other results are ignored, and the headers
                        // keep the location they already had.
                        if (aMapLocation.getErrorCode() == 0) {
                            //可在其中解析amapLocation获取相应内容。
                            double longitude = aMapLocation.getLongitude();
                            double latitude = aMapLocation.getLatitude();
                            LogUtils.d("LocationIntentService", "longitude" + longitude + "," + "latitude" + latitude);
                            CoordinateConverter coordinateConverter = new CoordinateConverter();
                            // The converted values are read from the map under "lat" and "lon".
                            // setLocation below takes longitude first, then latitude, then city.
                            HashMap<String, Double> hashMap = coordinateConverter.convert(latitude, longitude);
                            LogUtils.d("LocationIntentService", "转换后" + hashMap.toString());
                            RequestContext.getInstance().setLocation(hashMap.get("lon"),hashMap.get("lat"), aMapLocation.getCity());
                            // Pushes the rebuilt header set to HttpClient so later requests carry
                            // the new location.
                            HttpClient.getInstance().updateHeaders(RequestContext.getInstance().getHeaders(LocationIntentService.this));
                        }

                    }
                }
            });
        }
        locationClient.startLocation();
        // Keeps onHandleIntent running for 5 s after starting location. Once it returns and no
        // intents are queued, IntentService stops itself and onDestroy releases the client.
        synchronized (this) {
            try {
                Thread.sleep(5 * 1000);//休眠5秒
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
