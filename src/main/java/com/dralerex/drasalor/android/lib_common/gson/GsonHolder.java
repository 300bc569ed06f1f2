/*
 * Lazily creates one shared Gson. It rechecks null while holding Gson.class's lock, so concurrent
 * first calls create only one instance.
 */
package com.dralerex.drasalor.android.lib_common.gson;

import com.google.gson.Gson;

public class GsonHolder {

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
