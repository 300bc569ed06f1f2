// Stand-in for AMap search's RegeocodeAddress: the address of a point and the places around it.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {

    private final String formatAddress;
    private final String city;
    private final List<PoiItem> pois;

    public RegeocodeAddress(String formatAddress, String city, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.city = city;
        this.pois = new ArrayList<>(pois);
    }

    /** Null when no known place lies within the search radius. */
    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    /** The places within the radius, nearest first. */
    public List<PoiItem> getPois() {
        return pois;
    }
}
