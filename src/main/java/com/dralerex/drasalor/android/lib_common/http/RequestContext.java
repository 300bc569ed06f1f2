/*
 * Process-wide holder of the last known location and the source of the common request headers.
 * buildHeaders reads the user id and session token from the userInfo preferences on each call and
 * adds fixed app and device fields, a time-zone name and, once setLocation has run, a region.
 * HttpClientManager passes the result to HeaderInterceptor when it builds a client.
 */
package com.dralerex.drasalor.android.lib_common.http;

import android.content.Context;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.SpUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;


public class RequestContext {

    private static final RequestContext instance = new RequestContext();
    private String city;
    private double longitude;
    private double latitude;
    private int userId;
    private long sessionToken;


    public static RequestContext getInstance() {
        return instance;
    }

    private RequestContext() {
    }

    public void reset() {
        userId = -1;
        sessionToken = -1;
    }

    public String getCity() {
        return city;
    }


    /**
     * Returns a new map on each call. userId is sent only when the stored value is non-zero and
     * sessionToken only when it is positive; both fields are overwritten with the stored values as
     * a side effect.
     */
    public Map<String, String> buildHeaders(Context context) {
        Map<String, String> map = new HashMap<>();
        SpUtils userInfo = new SpUtils(AppUtils.getContext(), "userInfo");
        userId = userInfo.getInt("userId", 0);
        if (userId != 0) {
            map.put("userId", String.valueOf(userId));
        }
        sessionToken = userInfo.getLong("sessionToken");
        if (sessionToken > 0) {
            map.put("sessionToken", String.valueOf(sessionToken));
        }

        map.put("language", "zh");
        map.put("User-Agent", "htz/" + AppUtils.getVersionName(AppUtils.getContext()));
        String versionName = AppUtils.getVersionName(AppUtils.getContext());
        map.put("appVersion", versionName != null ? versionName : "not set");
        Calendar localCalendar = Calendar.getInstance();
        int localHour = localCalendar.get(Calendar.HOUR_OF_DAY);
        Calendar sfcaleder = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        int chinaHour = sfcaleder.get(Calendar.HOUR_OF_DAY);
        LogUtils.d("TimeZone", localHour + ".." + chinaHour +
                ".." + TimeZone.getDefault().getID());
        // Sends "Asia/Shanghai" when the local hour equals the Shanghai hour, otherwise the device
        // zone ID. Example: a device in Asia/Tokyo at 10:00 sees 09:00 in Shanghai and sends
        // "Asia/Tokyo", while a device in Asia/Singapore sees equal hours and sends
        // "Asia/Shanghai".
        String timeZone = (chinaHour != localHour) ? TimeZone.getDefault().getID() : "Asia/Shanghai";

        map.put("timeZone", timeZone);

        // Sent only when both coordinates are positive, joined as longitude then latitude, for
        // example 116.4 and 39.9 give "116.4,39.9"; a negative longitude leaves the header out.
        if (longitude > 0 && latitude > 0) {
            map.put("region", longitude + "," + latitude);
        }
        map.put("appType", "1");
        map.put("deviceType", "0");
        return map;
    }

    public Map<String, String> getHeaders(Context context) {
        return buildHeaders(context);
    }

    public Map<String, String> build(Context context) {
        return buildHeaders(context);
    }

    public Map<String, String> init(Context context) {
        return buildHeaders(context);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Read by the next buildHeaders call; clients already built keep the headers they copied.
     */
    public void setLocation(double longitude, double latitude, String city) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.city = city;
    }
}
