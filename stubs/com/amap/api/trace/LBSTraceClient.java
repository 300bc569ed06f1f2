// Stand-in for AMap's trace correction client: smooths a track on this device (drops repeated points) instead of on the server.
package com.amap.api.trace;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {

    /** Points closer than this to the one before count as standing still. */
    private static final float STILL_METRES = 1f;

    private static LBSTraceClient instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private LBSTraceClient() {
    }

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (instance == null) {
            instance = new LBSTraceClient();
        }
        return instance;
    }

    /**
     * Reports the track without standing-still repeats, its length and the seconds spent standing,
     * on the main thread.
     */
    public void queryProcessedTrace(final int lineID, List<TraceLocation> locations, int coordinateType,
                                    final TraceListener listener) {
        if (locations == null || locations.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestFailed(lineID, "轨迹点为空");
                }
            });
            return;
        }
        final List<LatLng> points = new ArrayList<>();
        float metres = 0;
        long stillMillis = 0;
        TraceLocation previous = null;
        float[] distance = new float[1];
        for (TraceLocation location : locations) {
            if (previous == null) {
                points.add(new LatLng(location.getLatitude(), location.getLongitude()));
            } else {
                Location.distanceBetween(previous.getLatitude(), previous.getLongitude(),
                        location.getLatitude(), location.getLongitude(), distance);
                if (distance[0] < STILL_METRES) {
                    stillMillis += Math.max(0, location.getTime() - previous.getTime());
                } else {
                    metres += distance[0];
                    points.add(new LatLng(location.getLatitude(), location.getLongitude()));
                }
            }
            previous = location;
        }
        final int length = Math.round(metres);
        final int waitingSeconds = (int) (stillMillis / 1000);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTraceProcessing(lineID, 0, points);
                listener.onFinished(lineID, points, length, waitingSeconds);
            }
        });
    }

    /** Drops the results not yet reported. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
