/*
 * Day arithmetic using Calendar in the device's default time zone.
 */
package cn.com.drasalor.mybody.utils;

import java.util.Calendar;

public class TimeUtils {

	/**
	 * time 秒所在那天 0 点的毫秒数
	 */
	public static long getDayTime(long time) {
		Calendar cal = Calendar.getInstance();
		// This method takes seconds; the other two take milliseconds.
		cal.setTimeInMillis(time * 1000L);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	/**
	 * time 毫秒所在那天是几天前，今天为 0
	 */
	public static int getBeforeDay(long time) {
		long today = getDayTime(System.currentTimeMillis() / 1000);
		// Rounding absorbs 23-hour and 25-hour days around daylight-saving changes. For example, a
		// time from yesterday afternoon gives 86400000 / 86400000 = 1.
		return (int) Math.round((today - getDayTime(time / 1000)) / 86400000.0);
	}

	/**
	 * 两个毫秒时间是否同一天
	 */
	public static boolean isSameDay(long time1, long time2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(time1);
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(time2);
		// The years must match too, because DAY_OF_YEAR repeats every year.
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}
}
