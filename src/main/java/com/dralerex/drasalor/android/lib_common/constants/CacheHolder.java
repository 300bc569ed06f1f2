/*
 * Holds two static maps behind a lazily created singleton and lets callers empty them under the
 * class lock; the instance itself carries no state.
 */
package com.dralerex.drasalor.android.lib_common.constants;

import java.util.HashMap;

public class CacheHolder {
    private static HashMap<String,String> stringCache;
    private static HashMap rawCache;
    private static CacheHolder instance;
    private CacheHolder(){}
    public static CacheHolder getInstance(){
        if (instance == null) {
            instance = new CacheHolder();
        }
        return instance;
    }
    /**
     * Clears the stored map in place and returns that same object; when the field is null, it
     * returns a fresh map that is not stored, so the field stays null.
     */
    public static synchronized HashMap clearRawCache(){
        if(rawCache == null){
            return new HashMap();
        }else{
            rawCache.clear();
            return rawCache;
        }
    }
    public static synchronized HashMap<String,String> clearStringCache(){
        if(stringCache == null){
            return new HashMap<>();
        }else{
            stringCache.clear();
            return stringCache;
        }
    }
}
