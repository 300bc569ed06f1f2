/*
 * Unrelated static helpers for byte handling, view capture and app information; none of them keep
 * state.
 */
package cn.com.drasalor.mybody.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class Utils {

	public static String bytesToHexString(byte[] src) {
		// Returns null, not an empty string, for a null or empty array.
		if (src == null || src.length == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : src) {
			// %02X pads each byte to two uppercase hex digits, and a negative byte such as -1
			// prints as FF.
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}

	/**
	 * 手环协议的包：8 字节包头（0xFE、版本 1、包长、命令号、序号，均为大端）加上数据
	 */
	public static byte[] mergeFromFac(byte[] base, int cmdId, int seq) {
		// The length includes the 8-byte header. For example, a 12-byte payload gives len 20,
		// written as 0x00 0x14 in bytes 2 and 3. Lengths, command ids and sequence numbers above
		// 65535 keep only their low 16 bits.
		int len = 8 + base.length;
		byte[] value = new byte[len];
		value[0] = (byte) 0xFE;
		value[1] = 0x01;
		value[2] = (byte) ((len >> 8) & 0xff);
		value[3] = (byte) (len & 0xff);
		value[4] = (byte) ((cmdId >> 8) & 0xff);
		value[5] = (byte) (cmdId & 0xff);
		value[6] = (byte) ((seq >> 8) & 0xff);
		value[7] = (byte) (seq & 0xff);
		System.arraycopy(base, 0, value, 8, base.length);
		return value;
	}

	/**
	 * 整个 View 的截图，ScrollView 截全部内容
	 */
	public static Bitmap getViewImg(View view) {
		int height = view.getHeight();
		if (view instanceof ScrollView && ((ScrollView) view).getChildCount() > 0) {
			// A ScrollView's own height covers only the visible part; its first child's height
			// covers all of the scrollable content.
			height = ((ScrollView) view).getChildAt(0).getHeight();
		}
		// Math.max keeps both sizes at least 1, because createBitmap throws on a zero size, for
		// example when the view has not been laid out yet.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static byte[] objectToBytes(Object obj) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(obj);
		oos.close();
		return bos.toByteArray();
	}

	public static boolean isMobileNum(String mobiles) {
		// Accepts exactly 11 digits that start with 1, with a second digit from 3 to 9.
		return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
	}

	public static int getVersionCode(Context context) {
		try {
			// Reads the int versionCode of this app's own package; returns 0 if the package lookup
			// fails.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static byte[] bitmap2Bytes(Bitmap bm) {
		return ImageUtils.Bitmap2Bytes(bm, Bitmap.CompressFormat.JPEG);
	}
}
