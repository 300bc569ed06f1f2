/*
 * Formats doubles as text with Locale.CHINA, so the decimal separator does not follow the device's
 * locale setting.
 */
package cn.com.drasalor.mybody.utils;

import java.util.Locale;

/**
 * 数值显示：format1 保留一位小数，format0 取整（四舍五入）
 */
public class FormatUtils {

	public static String format1(double value) {
		return String.format(Locale.CHINA, "%.1f", value);
	}

	public static String format0(double value) {
		return String.format(Locale.CHINA, "%.0f", value);
	}
}
