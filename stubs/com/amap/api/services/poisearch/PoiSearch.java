// Stand-in for AMap search's PoiSearch: finds places known on this device (LocalPlaces) by keyword, kind and city.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * searchPOIAsyn only filters the places held on the device by LocalPlaces and ignores both the
 * context and requireSubPois. AMap's PoiSearch instead sends the query to its online search
 * service.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private boolean requireSubPois;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void requireSubPois(boolean require) {
            requireSubPois = require;
        }

        public boolean isRequireSubPois() {
            return requireSubPois;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        /** Pages count from 1; 0 is taken as the first page too. */
        public void setPageNum(int num) {
            pageNum = num;
        }

        boolean matches(PoiItem place) {
            return place.getTitle() != null && place.getTitle().contains(keyword)
                    && (isEmpty(category) || (place.getTypeDes() != null && place.getTypeDes().contains(category)))
                    && (isEmpty(city) || (place.getCityName() != null && place.getCityName().contains(city)));
        }

        private static boolean isEmpty(String text) {
            return text == null || text.isEmpty();
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** The result page reaches the listener on the main thread. */
    public void searchPOIAsyn() {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : LocalPlaces.all()) {
            if (query.matches(place)) {
                found.add(place);
            }
        }
        int from = Math.min(found.size(), (Math.max(query.pageNum, 1) - 1) * query.pageSize);
        int to = Math.min(found.size(), from + query.pageSize);
        final PoiResult result = new PoiResult(found.subList(from, to));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, LocalPlaces.CODE_SUCCESS);
                }
            }
        });
    }
}
