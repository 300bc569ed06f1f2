package com.dralerex.drasalor.android.lib_common.utils;

/**
 * 按生日的月、日得到星座名。
 */
public final class ConstellationUtils {

    private static final String[] NAMES = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** 每月里换到下一个星座的那一天（1 月 20 日起为水瓶座，……）。 */
    private static final int[] EDGE = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private ConstellationUtils() {
    }

    /** month 1..12、day 1..31；月份不合法时为 ""。 */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        return day < EDGE[month - 1] ? NAMES[month - 1] : NAMES[month];
    }
}
