/*
 * Static helpers that parse JSON text into objects or lists, each call creating its own Gson
 * instance.
 */
package com.dralerex.drasalor.android.lib_common.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GsonUtils {

    private GsonUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static <T> T parseObject(String jsonString, Class<T> cls) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, cls);
    }

    /**
     * Parses the array into JsonObject elements first and then converts each one with cls, so
     * every element must be a JSON object; an array of strings or numbers fails in the first
     * fromJson.
     */
    public static <T> ArrayList<T> parseList(String jsonArray, Class<T> cls) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = gson.fromJson(jsonArray, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, cls));
        }
        return arrayList;
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the parsed array, so add and remove throw
     * UnsupportedOperationException.
     */
    public static <T> List<T> parseArray(String gsonString, Class<T[]> cls) {
        return Arrays.asList(new Gson().fromJson(gsonString, cls));
    }

}
