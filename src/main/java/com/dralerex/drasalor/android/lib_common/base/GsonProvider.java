/*
 * Lazily builds one shared Gson instance on first call, using double-checked locking on the Gson
 * class so that later calls reuse it.
 */
package com.dralerex.drasalor.android.lib_common.base;

import com.google.gson.Gson;

/**
 * Gson instance provider.
 */
public class GsonProvider {
    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (Gson.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }
}
