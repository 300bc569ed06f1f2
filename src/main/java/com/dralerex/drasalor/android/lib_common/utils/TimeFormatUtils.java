/*
 * Turns server date strings and epoch milliseconds into dotted display text, and measures a parsed
 * date against the current day. Every method builds its own SimpleDateFormat with Locale.CHINA, so
 * calls share no formatter state. The day checks use Calendar.getInstance, which means the
 * device's default time zone. getDaysSince moves both dates to noon through startOfDay before it
 * subtracts them.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 服务器日期文字（yyyy-MM-dd[ HH:mm:ss]）与毫秒时间的显示格式。
 */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    /**
     * "2023-01-05"（后面可带时间）→ "2023.01.05"；null 为 ""，不是这种格式时原样返回。
     */
    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        // The result is the trimmed text, so the fallback below also returns it without
        // surrounding spaces.
        String d = date.trim();
        try {
            // parse(String) reads from the start and ignores trailing text, so "2023-01-05
            // 08:30:00" becomes 2023-01-05. The formatter is lenient by default, so "2023-13-05"
            // rolls over to 2024.01.05 instead of failing.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(d);
            return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(parsed);
        } catch (ParseException e) {
            return d;
        }
    }

    /** 毫秒时间 → "yyyy.MM.dd"。 */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * "2023-01-05 08:30:00" → "2023.01.05 08:30"；只有日期时 → "2023.01.05"。解析不了时抛 ParseException。
     */
    public static String formatDateTime(String dateTime) throws ParseException {
        if (dateTime == null) {
            throw new ParseException("null date", 0);
        }
        String s = dateTime.trim();
        // Any text longer than the 10 characters of "yyyy-MM-dd" takes the time branch.
        // "2023-01-05 08:30:00" has 19 characters and parses through the minutes, and the ":00"
        // seconds are ignored as trailing text.
        if (s.length() > 10) {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(s);
            return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(d);
        }
        Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(s);
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(d);
    }

    /** 毫秒时间按 pattern 格式化，如 formatTime(t, "HH:mm")。 */
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** 日期文字按 pattern 解析后是否是今天；解析不了为 false。 */
    public static boolean isToday(String date, String pattern) {
        if (date == null) {
            return false;
        }
        try {
            Date d = new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim());
            Calendar c = Calendar.getInstance();
            Calendar t = Calendar.getInstance();
            t.setTime(d);
            // Matching both year and day-of-year is needed, because day 5 of 2023 and day 5 of
            // 2024 share a DAY_OF_YEAR.
            return c.get(Calendar.YEAR) == t.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == t.get(Calendar.DAY_OF_YEAR);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 从该日期（按 pattern 解析）到今天的天数，按自然日算，当天为 0；解析不了或在将来时为 0。
     */
    public static int getDaysSince(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        try {
            Date d = new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim());
            // Both sides are at noon, so a 23-hour or 25-hour DST day still divides to about 1.0
            // and rounds to 1. A date from yesterday gives 86,400,000 / 86,400,000 = 1.
            long days = Math.round((startOfDay(new Date()) - startOfDay(d)) / (double) TimeUnit.DAYS.toMillis(1));
            // A future date gives a negative count, which is clamped to 0.
            return (int) Math.max(0, days);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Returns the millis of noon, not midnight, on d's calendar day in the default time zone.
     */
    private static long startOfDay(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 12); // noon avoids DST edges when subtracting
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
