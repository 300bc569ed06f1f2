/*
 * Bluetooth helpers: looking up the system adapter, checking it and turning it on. It also turns
 * MAC text into bytes and looks up a serial number for a MAC in a packed table of 16-byte records.
 * macToByteArray produces the byte form that checkBinFile compares.
 */
package cn.com.drasalor.mybody.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BluetoothUtils {

	// device_ff.bin 每条 16 字节：6 字节 MAC，10 字节序列号（ASCII，不足补 0）
	private static final int RECORD_SIZE = 16;
	private static final int MAC_SIZE = 6;

	private static BluetoothAdapter getAdapter(Context context) {
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		// Gives null when the device has no Bluetooth service, and both callers treat null as off.
		return manager == null ? null : manager.getAdapter();
	}

	public static boolean isEnabled(Context context) {
		BluetoothAdapter adapter = getAdapter(context);
		return adapter != null && adapter.isEnabled();
	}

	public static void setEnabled(Context context) {
		BluetoothAdapter adapter = getAdapter(context);
		// Only asks to enable when the adapter is off.
		if (adapter != null && !adapter.isEnabled()) {
			adapter.enable();
		}
	}

	/**
	 * "F4:01:02:03:04:05" 转为 6 个字节
	 */
	public static byte[] macToByteArray(String mac) {
		// The byte count equals the number of colon-separated parts, so only six-part input works
		// with checkBinFile.
		String[] parts = mac.split(":");
		byte[] bytes = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// Each part is parsed as hex, then cast to a signed byte: "F4" is 244, stored as -12.
			bytes[i] = (byte) Integer.parseInt(parts[i], 16);
		}
		return bytes;
	}

	/**
	 * 在设备表里按 MAC 查序列号，查不到返回 null
	 */
	public static String checkBinFile(byte[] snbuf, byte[] mac) {
		if (snbuf == null || mac == null || mac.length != MAC_SIZE) {
			return null;
		}
		// Steps one full record at a time, so trailing bytes shorter than a record are ignored.
		for (int offset = 0; offset + RECORD_SIZE <= snbuf.length; offset += RECORD_SIZE) {
			boolean same = true;
			for (int i = 0; i < MAC_SIZE; i++) {
				if (snbuf[offset + i] != mac[i]) {
					same = false;
					break;
				}
			}
			// The first matching record wins. Its serial runs to the first zero byte or to the
			// record's end, so 8 characters followed by 2 zeros give an 8-character string.
			if (same) {
				int end = offset + MAC_SIZE;
				while (end < offset + RECORD_SIZE && snbuf[end] != 0) {
					end++;
				}
				// Decodes with the platform default charset.
				return new String(snbuf, offset + MAC_SIZE, end - offset - MAC_SIZE);
			}
		}
		return null;
	}
}
