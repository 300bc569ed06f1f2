/*
 * Date and time helpers that format Date values, epoch millis and second counts as strings, parse
 * strings back, and shift dates by whole days. Fixed-pattern methods build a new SimpleDateFormat
 * per call. The pattern-argument methods share one formatter and re-apply the pattern under the
 * class lock. convertDatePattern chains parseMillis into formatMillis, and the older-named
 * wrappers at the end delegate to the newer methods.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import android.annotation.SuppressLint;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Common date utilities.
 *
 */
public class DateUtils {
    /**
     * Format the given date as yyyy-MM-dd.
     *
     * @param date the date to format
     * @return date string
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        return fmt.format(date);
    }

    /**
     * Same as formatDate but with Chinese year, month and day markers after each field.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatChineseDate(Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日");
        return fmt.format(date);
    }

    /**
     * Same fields as formatDate with slashes as separators, e.g. 2024/03/05.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatSlashDate(Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
        return fmt.format(date);
    }

    /**
     * Format the given date/time as yyyy-MM-dd HH:mm:ss.
     *
     * @param date the date/time to format
     * @return date/time string
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateTime(Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return fmt.format(date);
    }

    /**
     * 将"yyyy-MM-dd"字符串转化成Date
     *
     * @param value 日期时间字符串
     * @return date
     */
    @SuppressLint("SimpleDateFormat")
    public static Date parseDate(String value) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        // Stays null when parsing fails, so callers must null-check the result rather than expect
        // an exception.
        Date date = null;
        try {
            date = fmt.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * SimpleDateFormat keeps mutable state, so every method that touches this instance is static
     * synchronized and re-applies its pattern before use, since the previous caller may have left
     * a different one.
     */
    private static final SimpleDateFormat sharedFormat = new SimpleDateFormat();

    /**
     * 按照给定的格式(form)格式化毫秒(millis)
     */
    public static synchronized String formatMillis(long millis, String form) {
        sharedFormat.applyPattern(form);
        return sharedFormat.format(new Date(millis));
    }

    public static String convertDatePattern(String date, String formBefore, String formAfter) {
        // A parse failure surfaces as 0 from parseMillis. An input that truly parses to the epoch
        // instant is therefore also treated as failed and returned unchanged.
        long millis = parseMillis(date, formBefore);
        // The two calls lock separately; the pattern is re-applied inside each call, so the gap
        // between them is harmless.
        if (0 == millis)
            return date;
        return formatMillis(millis, formAfter);
    }

    /**
     * 按照给定的格式(form)格式化当前时间
     */
    public static synchronized String formatNow(String form) {
        sharedFormat.applyPattern(form);
        return sharedFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 追加天数
     * @param date 日期
     * @param days 追加的天数
     * @return 追加了days天后的日期
     */
    public static Date addDays(final Date date, final int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar is lenient by default, so an out-of-range day rolls into the next month or
        // year, e.g. Jan 30 + 5 gives Feb 4. A negative days value moves backwards.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + days);
        return calendar.getTime();
    }

    /**
     * 追减天数
     * @param date 日期
     * @param days 减去的天数
     * @return 减去days天后的日期
     */
    public static Date subtractDays(final Date date, final int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Rolls over like addDays in the other direction, e.g. Mar 2 - 3 gives Feb 27 or 28
        // depending on the year.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - days);
        return calendar.getTime();
    }

    /**
     * 按照给定的格式解析时间
     */
    public static synchronized long parseMillis(String time, String form) {
        // Returned unchanged when the text does not match the pattern.
        long millis = 0;
        sharedFormat.applyPattern(form);
        try {
            millis = sharedFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Format the given date as yyyyMMdd.
     *
     * @param date the date to format
     * @return date string
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatCompactDate(Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
        return fmt.format(date);
    }

    /**
     * Age in whole years on the day now: the difference of the calendar years, less one while
     * this year's birthday is still to come.
     */
    public static int ageOn(Calendar birth, Calendar now) {
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Packs month and day into one comparable number, month*100+day. Birth on March 15 gives
        // 215; now March 10 gives 210 < 215, so the birthday is still ahead and one year is taken
        // off. Zero-based months do not matter because both sides use them.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    public static String formatMinutesSeconds(int seconds) {
        // Zero or negative gives an unpadded value, unlike the padded output for positive input.
        if (seconds <= 0)
            return "0'0\"";
        // Minutes are not capped at 60: 125 gives 02'05", and 3700 gives 61'40".
        int minu = seconds / 60;
        int second = seconds % 60;
        if (minu < 10){
            if(second < 10)
                return  "0"+minu+"'0"+second+"\"";
            else
                return  "0"+minu+"'"+second+"\"";
        }else{
            if(second < 10)
                return  minu+"'0"+second+"\"";
            else
                return minu+"'"+second+"\"";
        }
    }

    public static String formatMinutesSecondsCn(int seconds) {
        // Returns a unit label instead of a number when there is nothing to show.
        if (seconds <= 0)
            return "分/秒";
        int minu = seconds / 60;
        int second = seconds % 60;
        return minu + " 分 " + second + " 秒";
    }

    /**
     * Colon form of formatMinutesSeconds: 125 gives 02:05, and minutes past 99 just grow wider.
     */
    public static String formatMinutesSecondsColon(int seconds) {
        if (seconds <= 0)
            return "00:00";
        int minu = seconds / 60;
        int second = seconds % 60;
        if (minu < 10){
            if(second < 10)
                return  "0"+minu+":0"+second;
            else
                return  "0"+minu+":"+second;
        }else{
            if(second < 10)
                return  minu+":0"+second;
            else
                return minu+":"+second;
        }
    }

    public static String formatHms(int seconds) {
        if (seconds <= 0)
            return "00:00:00";
        // Hours are not wrapped at 24. 3725 splits into 1 h, 2 min, 5 s and gives 01:02:05; 90000
        // gives 25:00:00.
        int hour = seconds / 3600;
        int min = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour < 10){
            if(min < 10){
                if(second < 10)
                    return  "0"+hour+":0"+min+":0"+second;
                else
                    return  "0"+hour+":0"+min+":"+second;
            }else{
                if(second < 10)
                    return  "0"+hour+":"+min+":0"+second;
                else
                    return "0"+hour+":"+min+":"+second;
            }
        }else{
            if(min < 10){
                if(second < 10)
                    return  hour+":0"+min+":0"+second;
                else
                    return  hour+":0"+min+":"+second;
            }else{
                if(second < 10)
                    return  hour+":"+min+":0"+second;
                else
                    return hour+":"+min+":"+second;
            }
        }
    }

    /**
     * 将时间戳转化成标准时间(精确毫秒)
     */
    public static String formatTimestamp(long time) {
        String re_StrTime = null;
        String ntimeStr="time  is "+time;
        // Timestamp is a Date subclass, so the formatter renders it as local wall-clock time, and
        // the millisecond part is dropped by the pattern.
        Timestamp ts= new Timestamp(time);//精确到毫秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            re_StrTime = sdf.format(ts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re_StrTime;
    }

    public static String formatTimestampSeconds(Integer second) {
        String re_StrTime = null;
        String ntimeStr="time  is "+second;
        // Multiplying by a long literal keeps the product in long, so large second counts do not
        // wrap as int arithmetic would.
        Timestamp ts= new Timestamp(second*1000L);//精确到毫秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            re_StrTime = sdf.format(ts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re_StrTime;
    }

    public static String padTwoDigits(int digits) {
        // Pads only 0 to 9; negatives and values of 10 or more print as-is, e.g. -5 gives -5 and
        // 12 gives 12.
        return (digits >= 0 && digits < 10) ? ("0" + Integer.toString(digits)) : ("" + digits);
    }

    /** 同 {@link #convertDatePattern(String, String, String)}。 */
    public static String convertFormat(String date, String formBefore, String formAfter) {
        return convertDatePattern(date, formBefore, formAfter);
    }

    /** 同 {@link #addDays(Date, int)}。 */
    public static Date getDateAfter(Date date, int days) {
        return addDays(date, days);
    }

    /** Same as {@link #subtractDays(Date, int)}. */
    public static Date getDateBefore(Date date, int days) {
        return subtractDays(date, days);
    }

    /** Same as {@link #formatHms(int)} for a long count of seconds. */
    public static String formatHms(long seconds) {
        // Narrows to int and uses the int overload's padding and zero handling.
        return formatHms((int) seconds);
    }
}
