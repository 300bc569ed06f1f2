/*
 * Typed get and set helpers over one SharedPreferences file, so every key shares a single
 * namespace.
 */
package cn.com.drasalor.mybody.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地设置（SharedPreferences "mybody"）
 */
public class StorageUtils {

	private static final String NAME = "mybody";

	/**
	 * Asks for the file on each call and keeps no reference.
	 */
	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getStringValue(Context context, String key, String defValue) {
		return sp(context).getString(key, defValue);
	}

	public static void setStringValue(Context context, String key, String value) {
		// apply updates memory at once and writes to disk later, so a read straight after sees the
		// new value.
		sp(context).edit().putString(key, value).apply();
	}

	public static boolean getBooleanValue(Context context, String key, boolean defValue) {
		return sp(context).getBoolean(key, defValue);
	}

	public static void setBooleanValue(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).apply();
	}
}
