/*
 * Small helpers for band state, all using the same "mybody" preferences file as StorageUtils.
 */
package cn.com.drasalor.mybody.storage;

import android.content.Context;
import android.os.Build;

/**
 * 手环同步的状态：电量、同步时间、绑定的序列号
 */
public class UserUtils {

	/**
	 * The context is not used; it returns the phone's own model name.
	 */
	public static String getDeviceModel(Context context) {
		return Build.MODEL;
	}

	/**
	 * The power level and sync time use keys in the shared file, so they must not clash with
	 * StorageUtils keys.
	 */
	public static void setPowerPercent(Context context, int percent) {
		context.getSharedPreferences("mybody", Context.MODE_PRIVATE).edit().putInt("powerPercent", percent).apply();
	}

	public static void setSyncTime(Context context, long time) {
		context.getSharedPreferences("mybody", Context.MODE_PRIVATE).edit().putLong("syncTime", time).apply();
	}

	/**
	 * 绑定手环的序列号：去掉冒号的 MAC
	 */
	public static String getBindSerial(Context context) {
		// For example, "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". An empty string comes back when
		// nothing is bound.
		return StorageUtils.getStringValue(context, "bindmacaddr", "").replace(":", "");
	}
}
