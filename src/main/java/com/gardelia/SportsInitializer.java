/*
 * Singleton whose init creates the map SDK's storage directory, along with any missing parent
 * directories, when it does not already exist.
 */
package com.gardelia;

import com.amap.api.maps.MapsInitializer;

import java.io.File;

/**
 * 运动模块用到地图前的准备：建好地图数据目录
 */
public class SportsInitializer {

    private static final SportsInitializer INSTANCE = new SportsInitializer();

    private SportsInitializer() {
    }

    public static SportsInitializer getInstance() {
        return INSTANCE;
    }

    public void init() {
        File mapDir = new File(MapsInitializer.sdcardDir);
        if (!mapDir.exists()) {
            mapDir.mkdirs();
        }
    }
}
