// Stand-in for AMap's MapsInitializer: where map data (offline maps) is kept.
package com.amap.api.maps;

public final class MapsInitializer {

    /** Folder of the map data; set by the app before a map or offline manager is made. */
    public static String sdcardDir = "";

    private MapsInitializer() {
    }
}
