/*
 * Formats and parses date strings with one SimpleDateFormat per thread, held in a ThreadLocal and
 * created on first use. Each method reapplies its pattern to that shared per-thread instance
 * before formatting or parsing, so a pattern never leaks between calls. Parsing reports failure as
 * 0 milliseconds, which convertPattern uses to return the input unchanged.
 */
package com.belrofen.step.lib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DateFormatUtils {

    /**
     * Per-thread holder, so concurrent threads never share one formatter's mutable state.
     */
    private static ThreadLocal<SimpleDateFormat> formatHolder = new ThreadLocal<>();

    /**
     * 使用用户格式格式化日期
     *
     * @param milliseconds 日期
     * @param pattern      日期格式
     * @return String 日期字符串
     */
    public static String formatMillis(long milliseconds, String pattern) {
        SimpleDateFormat sdf = getFormatter();
        sdf.applyPattern(pattern);

        Date date = new Date(milliseconds);
        return getFormatter().format(date);
    }

    public static String convertPattern(String datetime, String oldPattern, String newPattern) {
        long millis = parseToMillis(datetime, oldPattern);
        // A parse failure yields 0, so the original string is returned. An input that parses to
        // exactly epoch 0 is also returned unchanged.
        if (0 == millis) {
            return datetime;
        }
        return formatMillis(millis, newPattern);
    }

    public static String formatNow(String pattern) {
        SimpleDateFormat sdf = getFormatter();
        sdf.applyPattern(pattern);
        Date date = new Date(System.currentTimeMillis());
        return getFormatter().format(date);

    }

    public static SimpleDateFormat getFormatter() {
        SimpleDateFormat sdf = formatHolder.get();
        if (null == sdf) {
            sdf = new SimpleDateFormat();
            formatHolder.set(sdf);
        }
        return sdf;
    }

    public static long parseToMillis(String datetime, String pattern) {
        SimpleDateFormat sdf = getFormatter();
        long millis = 0;
        sdf.applyPattern(pattern);
        try {
            Date date = getFormatter().parse(datetime);
            millis = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }
}
