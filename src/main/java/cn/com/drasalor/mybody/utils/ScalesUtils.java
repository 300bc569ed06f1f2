/*
 * Encodes the user record written to the older scale and decodes its live-weight and result
 * frames. decodeUpdata writes straight into the given UserInfoBean's body info, stamps it with the
 * current time in seconds, and returns the same object.
 */
package cn.com.drasalor.mybody.utils;

import cn.com.drasalor.mybody.bean.BodyInfoBean;
import cn.com.drasalor.mybody.bean.UserInfoBean;

/**
 * 旧秤（VScale）协议
 */
public class ScalesUtils {

	/**
	 * 写给秤的用户信息：0x10、用户编号、性别（1 男 0 女）、年龄、身高
	 */
	public static byte[] packageDownData(UserInfoBean userInfo) {
		// Each int field is cast to one byte, so only its low eight bits reach the scale. Any sex
		// value other than 1 is sent as 0.
		return new byte[] { 0x10, (byte) userInfo.mUserId, (byte) (userInfo.mSex == 1 ? 1 : 0),
				(byte) userInfo.mAge, (byte) userInfo.mHeight };
	}

	public static String bytesToHexString(byte[] src) {
		return Utils.bytesToHexString(src);
	}

	/**
	 * 实时体重帧：第 0 字节低 4 位为小数位数，1~4 字节为大端整数
	 */
	public static float parseWeight(byte[] srcData) {
		if (srcData == null || srcData.length < 5) {
			return 0;
		}
		long total = 0;
		for (int i = 1; i <= 4; i++) {
			// Shifts in bytes 1 to 4 as a big-endian unsigned number. Using a long keeps totals
			// above Integer.MAX_VALUE positive.
			total = total * 256 + (srcData[i] & 0xFF);
		}
		// Example: byte 0 = 0x21 gives 1 decimal place, so a total of 655 becomes 65.5.
		return (float) (total / Math.pow(10, srcData[0] & 0x0F));
	}

	/**
	 * 结果帧：4~5 字节体重（0.1kg），6~13 字节体脂率、水分率、骨量、肌肉率（各两字节，0.1），
	 * 14 字节内脏脂肪，15~16 字节热量；第 6 字节为 0xFF 表示没有测到身体数据。
	 * 比率存为小数（55.0% 存 0.55）。
	 */
	public static UserInfoBean decodeUpdata(byte[] srcData, UserInfoBean userInfo) {
		// The unsigned copy avoids sign errors, so byte 0xFF reads as 255 rather than -1. Bytes 4
		// to 6 are read unconditionally, so the frame must have at least 7 bytes.
		int[] d = new int[srcData.length];
		for (int i = 0; i < srcData.length; i++) {
			d[i] = srcData[i] & 0xFF;
		}
		BodyInfoBean info = userInfo.mBodyInfo;
		info.mWeight = String.valueOf((d[4] * 256 + d[5]) / 10f);
		// This branch clears every body field, so values from an earlier measurement are not left
		// in the bean.
		if (d[6] == 0xFF || d.length < 17) {
			info.mFat = null;
			info.mWater = null;
			info.mBone = null;
			info.mMuscle = null;
			info.mVisceralFat = null;
			info.mCalorie = null;
		} else {
			// Example: bytes 0x00 0xDC give 220 / 1000 = 0.22, that is 22.0%. Bone divides by 10
			// instead, so 0x00 0x1E gives 3.0.
			info.mFat = String.valueOf((d[6] * 256 + d[7]) / 1000f);
			info.mWater = String.valueOf((d[8] * 256 + d[9]) / 1000f);
			info.mBone = String.valueOf((d[10] * 256 + d[11]) / 10f);
			info.mMuscle = String.valueOf((d[12] * 256 + d[13]) / 1000f);
			info.mVisceralFat = String.valueOf(d[14]);
			info.mCalorie = String.valueOf(d[15] * 256 + d[16]);
		}
		info.mDateTime = String.valueOf(System.currentTimeMillis() / 1000);
		return userInfo;
	}
}
