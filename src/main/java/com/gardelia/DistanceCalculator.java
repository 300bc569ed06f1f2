/*
 * Sums AMap straight-line distances between consecutive points within each segment, leaving out
 * any gap between segments, and converts the total from meters to kilometers.
 */
package com.gardelia;

import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 轨迹距离：每段内相邻两点的直线距离之和，段与段之间不相连
 */
public class DistanceCalculator {

    private DistanceCalculator() {
    }

    /**
     * @return 总距离，单位公里
     */
    public static double calculateSegmentsDistance(List<List<DPoint>> segments) {
        double meters = 0;
        // Null input gives 0, and a segment with fewer than two points adds nothing.
        if (segments == null) {
            return 0;
        }
        for (List<DPoint> segment : segments) {
            for (int i = 1; i < segment.size(); i++) {
                DPoint from = segment.get(i - 1);
                DPoint to = segment.get(i);
                // Points are converted to LatLng for AMapUtils; for example, points A, B and C in
                // one segment add AB + BC meters.
                meters += AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()),
                        new LatLng(to.getLatitude(), to.getLongitude()));
            }
        }
        // For example, 1500 meters returns 1.5.
        return meters / 1000;
    }
}
