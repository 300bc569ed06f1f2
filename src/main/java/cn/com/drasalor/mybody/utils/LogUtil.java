/*
 * Forwards debug, info and error messages to android.util.Log only when BuildConfig.DEBUG is true.
 * String.valueOf turns a null message into the text "null".
 */
package cn.com.drasalor.mybody.utils;

import android.util.Log;

import cn.com.drasalor.mybody.BuildConfig;

/**
 * 日志，只在调试版输出
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
