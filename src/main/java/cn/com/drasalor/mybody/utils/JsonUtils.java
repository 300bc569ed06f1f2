/*
 * Wraps two shared Gson instances: a default one for converting to and from JSON, and one that
 * serializes only fields marked @Expose.
 */
package cn.com.drasalor.mybody.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonUtils {

	private static final Gson GSON = new Gson();
	// 只输出带 @Expose 的字段
	private static final Gson EXPOSE_GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

	public static String toJson(Object obj) {
		return GSON.toJson(obj);
	}

	public static String toJsonWithExpose(Object obj) {
		return EXPOSE_GSON.toJson(obj);
	}

	public static Object toModel(String json, Type type) {
		return GSON.fromJson(json, type);
	}
}
