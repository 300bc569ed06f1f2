/*
 * Builds command frames for the newer scale and parses its weight frames and body-data frames.
 * Every outgoing frame is a head array followed by the fixed four-byte TAIL, joined by frame.
 * decodeUpdata returns null unless userInfo already holds a positive weight, so a weight frame
 * must be parsed and its weight stored there before the body-data frame is decoded.
 */
package cn.com.drasalor.mybody.utils;

import android.text.TextUtils;

import cn.com.drasalor.mybody.bean.EvaluationResultBean;
import cn.com.drasalor.mybody.bean.User;
import cn.com.drasalor.mybody.bean.UserInfoBean;

/**
 * 新秤（BodyMini）协议：帧头 0xBC 0x01，帧尾 0xD4 0xC6 0xC8 0xD4；读到的帧第 2 字节为类型（2 体重，3 身体数据）
 */
public class NewScalesUtils {

	private static final byte[] TAIL = { (byte) 0xD4, (byte) 0xC6, (byte) 0xC8, (byte) 0xD4 };

	/**
	 * 用户信息：命令 0x81，性别（男 0x30，女 0x31）、年龄、身高
	 */
	public static byte[] packageInfoDownData(User user) {
		// Age and height are cast to one byte each, so only their low eight bits are sent.
		byte[] head = { (byte) 0xBC, 0x01, (byte) 0x81, 0x03, (byte) (user.getSex() == 1 ? 0x30 : 0x31),
				(byte) user.getAge(), (byte) user.getHeight() };
		return frame(head);
	}

	/**
	 * 收到数据的应答，如 0x82（体重）、0x83（身体数据）
	 */
	public static byte[] parseResultCodeData(int code) {
		return frame(new byte[] { (byte) 0xBC, 0x01, (byte) code, 0x00 });
	}

	private static byte[] frame(byte[] head) {
		byte[] data = new byte[head.length + TAIL.length];
		System.arraycopy(head, 0, data, 0, head.length);
		System.arraycopy(TAIL, 0, data, head.length, TAIL.length);
		return data;
	}

	/**
	 * 体重帧：5、6、7 字节为百位、个位、百分位，保留一位小数
	 */
	public static float parseWeight(byte[] data) {
		if (data == null || data.length < 8) {
			return 0;
		}
		// Example: bytes 5 to 7 of 0x00, 0x41, 0x32 give 0 * 100 + 65 + 50 / 100 = 65.5.
		float weight = (data[5] & 0xFF) * 100 + (data[6] & 0xFF) + (data[7] & 0xFF) / 100.0f;
		// Rounds to one decimal place: 65.57 becomes 655.7, rounds to 656, and returns 65.6.
		return Math.round(weight * 10) / 10f;
	}

	/**
	 * 身体数据帧：第 3 字节为脂肪肝等级，从第 4 字节起每 4 字节一个数（符号 1 为负、百位、个位、百分位），
	 * 第 12 个为水分量，第 24 个为内脏脂肪。与体重帧的体重一起按用户信息算出结果。
	 */
	public static EvaluationResultBean decodeUpdata(byte[] srcData, UserInfoBean userInfo) {
		// At least 104 bytes are required so that value index 24, which reads bytes 100 to 103,
		// stays in bounds.
		if (srcData == null || srcData.length < 4 + 25 * 4 || TextUtils.isEmpty(userInfo.mBodyInfo.mWeight)) {
			return null;
		}
		float weight = Float.parseFloat(userInfo.mBodyInfo.mWeight);
		if (weight <= 0) {
			return null;
		}
		// Water is stored as a fraction of body weight. For example, a value of 33.0 with a weight
		// of 60.0 stores 0.55.
		userInfo.mBodyInfo.mWater = String.valueOf(value(srcData, 12) / weight);
		userInfo.mBodyInfo.mVisceralFat = String.valueOf(value(srcData, 24));
		EvaluationResultBean bean = userInfo.getEvaLuationResult();
		if (bean != null) {
			bean.setHepaticAdiposeInfiltration(srcData[3]);
		}
		return bean;
	}

	private static float value(byte[] data, int index) {
		// Values are four bytes each and start after a four-byte prefix, so value n starts at byte
		// 4 + 4n; value 12 starts at byte 52.
		int i = 4 + index * 4;
		float v = (data[i + 1] & 0xFF) * 100 + (data[i + 2] & 0xFF) + (data[i + 3] & 0xFF) / 100.0f;
		// Only a sign byte of exactly 1 makes the value negative; any other byte leaves it
		// positive.
		return data[i] == 1 ? -v : v;
	}
}
