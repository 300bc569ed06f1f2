/*
 * Base64 wrapper for byte arrays.
 */
package cn.com.drasalor.mybody.utils;

import android.util.Base64;

public class EncrypUtils {

	public static String encodeBase64String(byte[] data) {
		// NO_WRAP keeps the result on one line with no line breaks.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
