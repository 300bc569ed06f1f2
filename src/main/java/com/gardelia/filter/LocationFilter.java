/*
 * Smooths GPS fixes with a one-dimensional Kalman filter run on latitude and longitude separately,
 * which share one variance and gain. The first call only seeds state and yields null; each later
 * call predicts, blends the fix in and returns the smoothed point.
 */
package com.gardelia.filter;

import com.dralerex.drasalor.android.lib_common.bean.SaveLocationBean;

public class LocationFilter {

    private double latitude;
    private double longitude;
    /**
     * Stays at -1 until reset; after that it is never negative, so filter no longer returns null.
     */
    private float variance = -1;     //测量偏差值

    private long timeStamp;           //前一点对应的时间戳

    public LocationFilter() {

    }

    public SaveLocationBean filter(
            float base_speed,  /** 基准速度，再计算卡曼系统的VARIANCE矩阵时用*/
            double current_lat, /**目前纬度坐标*/
            double current_lng, /**目前经度坐标*/
            long current_timestamp, /**目前时间戳*/
            float accuracy_f) { /**此时此刻的测量精度*/
        if (variance < 0) {
            reset(current_lat, current_lng, current_timestamp, accuracy_f);
            return null;
        } else {
            /**时间戳差*/
            long Duration = current_timestamp - timeStamp;
            /************************
             * *********预测系统*********
             * *******起点目前地点的坐标推测******
             * **********************
             */
            if (Duration > 0) {
                /**********
                 * 方差
                 */
                variance = variance + ((Duration * base_speed * base_speed) / 1000);
                // A zero or negative gap adds no uncertainty and keeps the old stamp, yet the fix
                // is still blended in.
                timeStamp = current_timestamp;
            }

            /***********************
             * *********测量系统******
             * ************************
             */
            /*
             * 测量卡曼系数
             */
            float Kg = variance /
                    (variance + accuracy_f * accuracy_f);
            // Example: variance 25, gap 2000 and base_speed 3 give 25 + 2000*9/1000 = 43; accuracy
            // 5 then gives Kg = 43/68 ≈ 0.63, so latitude moves 63% of the way toward the fix.
            latitude += Kg * (current_lat - latitude);

            longitude += Kg * (current_lng - longitude);

            // In the example variance falls to about 15.8, so the next fix pulls less unless a
            // time gap grows it again.
            variance = (1 - Kg) * variance;

            SaveLocationBean filterPoint = new SaveLocationBean(latitude, longitude, current_timestamp,
                    base_speed, accuracy_f, 0.0F, 0, 0);

            return filterPoint;

        }

    }

    public void reset(double latitude, double longitude,
                      long timeStamp,
                      float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeStamp = timeStamp;
        this.variance = accuracy * accuracy;
    }
}
