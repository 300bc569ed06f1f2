// Stand-in for AMap search's GeocodeSearch: names a point from the places known on this device (LocalPlaces).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The nearest known place within the radius gives the address and city; all places within it
     * come as the point's POIs. The result reaches the listener on the main thread.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final LatLonPoint point = query.getPoint();
        List<PoiItem> near = new ArrayList<>();
        for (PoiItem place : LocalPlaces.all()) {
            if (place.getLatLonPoint().distanceTo(point) <= query.getRadius()) {
                near.add(place);
            }
        }
        Collections.sort(near, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Float.compare(a.getLatLonPoint().distanceTo(point), b.getLatLonPoint().distanceTo(point));
            }
        });
        PoiItem nearest = near.isEmpty() ? null : near.get(0);
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(
                nearest == null ? null : nearest.getSnippet(),
                nearest == null ? null : nearest.getCityName(),
                near));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, LocalPlaces.CODE_SUCCESS);
                }
            }
        });
    }
}
