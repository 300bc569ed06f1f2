// Part of the AMap search stand-in: the places known on this device, which POI search and reverse geocoding look through.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class LocalPlaces {

    /** Result code of a search that went through. */
    public static final int CODE_SUCCESS = 1000;

    private static final List<PoiItem> PLACES = new ArrayList<>();

    private LocalPlaces() {
    }

    public static synchronized void add(PoiItem place) {
        PLACES.add(place);
    }

    public static synchronized void clear() {
        PLACES.clear();
    }

    public static synchronized List<PoiItem> all() {
        return new ArrayList<>(PLACES);
    }
}
