/*
 * Static helpers for the step-counting and running screens. They format durations and paces, and
 * convert steps, kilometres and calories using a weight and a height read from SharedPreferences
 * through SpUtils. They also compute Monday-to-Sunday week ranges for paging, sort per-day
 * StepRecordList maps by date, send broadcasts to the exit-sport and step-notification receivers,
 * and keep flags in the SPORT_SP_NAME preferences. Every conversion that reads a preference builds
 * a fresh SpUtils, so the latest stored value is used. Most methods after the broadcast senders
 * are thin aliases that delegate to the core methods above them.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.bean.SportStepWeekTime;
import com.dralerex.drasalor.android.lib_common.bean.StepRecordList;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Sports 工具类
 */
 
public class SportUtils {

    public static final String RUN_SCREEN_ALWAYS_ON_KEY = "isRunScreenAlwaysOn";/*跑步常亮key*/

    public static final String WALK_RUN_SCREEN_ALWAYS_ON_KEY = "isWalkRunScreenAlwaysOn";/*跑步走路常亮key*/

    /**
     * sendWalkNotificationBroadcast puts STATE_1 or STATE_2 under CAN_NOT_START_KEY.
     */
    public static final int STATE_0 = 0;

    public static final int STATE_1 = 1;

    public static final int STATE_2 = 2;

    public static final int STATE_3 = 3;

    public static final int STATE_4 = 4;

    public static final int STATE_5 = 5;

    public static final int STATE_6 = 6;

    /**
     * STATUS_OFF and STATUS_NONE share the value 0, and STATUS_ON and STATUS_ACTIVE share 1, so a
     * stored value cannot tell the two pairs apart.
     */
    public static final int STATUS_ON = 1;

    public static final int STATUS_OFF = 0;

    public static final int STATUS_NONE = 0;

    public static final int STATUS_ACTIVE = 1;

    public static final int NOTIFICATION_ID_120 = 120;

    public static final int NOTIFICATION_ID_121 = 121;

    public static final int NOTIFICATION_ID_128 = 128;


    /*按周List参数保存*/
    public final static String BY_LOCAL_KEY = "byLocal";
    /**
     * The flag and saved-date methods at the end of the class read and write this preference file.
     */
    public static final String SPORT_SP_NAME = "SportSp";/*运动健身的保存*/
    public static final String SPORT_SETTING_SP_NAME = "SportSettingSp";/*运动健身设置-共享*/
    public static final String SPORT_PERMISSION_SP_NAME = "SportPermissionSp";/*运动健身权限*/
    public static final String START_DATE_KEY = "startDate";/*开始时间*/
    public static final String END_DATE_KEY = "endDate";/*结束时间*/
    public static final String START_TIME_MD_KEY = "startTimeMD";/*分享开始时间*/
    public static final String END_TIME_MD_KEY = "endTimeMD";/*分享结束时间*/

    /*计步保存*/
    public static final String CAN_NOT_START_KEY = "canNotStart";
    public static final String SHOW_NOTIFICATION_KEY = "isShowNotification";/*配到常驻状态广播的key*/
    public static final String JUMP_SPORT_KEY = "isJumpSport";/*是否跳转*/
    public static final String CLEAR_STEP_DATABASE_KEY = "clearStepDataBase";/*清除步数数据库*/


    /*跑步走路音乐播放*/
    public static final String SPORT_TYPE_KEY = "sportType";/*判断哪种运动类型*/
    public static final int PLAY_TYPE_1 = 1;
    public static final int PLAY_TYPE_2 = 2;

    public static final int MUSIC_OFF = 0;
    public static final int MUSIC_ON = 1;
    public static final String CAN_PLAY_RUN_MUSIC_KEY = "isCanPalyRunMusic";/*判断跑步音乐是否可以播放*/
    public static final String CAN_PLAY_WALK_MUSIC_KEY = "isCanPalyWalkMusic";/*判断走路音乐是否可以播放*/


    /**
     * 将秒数转换为时:分:秒
     */
    public static String formatDuration(long duration) {
        // Integer division splits the seconds into fields, and each field is zero-padded to two
        // digits. For 3725, hour is 1, minute is (3725 - 3600) / 60 = 2 and second is 5, giving
        // "01:02:05". Hours of 100 or more print in full.
        int hour = (int) (duration / 3600);
        int minute = (int) (duration - hour * 3600) / 60;
        int second = (int) (duration - hour * 3600 - minute * 60);
        return (hour < 10 ? "0" + hour : hour + "") + ":" + (minute < 10 ? "0" + minute : minute + "") + ":" + (second < 10 ? "0" + second : second + "");
    }

    /**
     * 转为秒
     *
     * @param time 13:08:13
     * @return
     */
    public static int parseTimeToSeconds(String time) {
        // Only an 8-character "HH:mm:ss" string is parsed; any other length returns 0. The colons
        // at positions 2 and 5 are not checked, and non-digits make parseInt throw. "13:08:13"
        // gives 13*3600 + 8*60 + 13 = 47293.
        if (!EmptyUtils.isEmpty(time) && time.length() == 8) {
            int hour = Integer.parseInt(time.substring(0, 2));
            int min = Integer.parseInt(time.substring(3, 5));
            int sec = hour * 60 * 60 + min * 60 + Integer.parseInt(time.substring(6, 8));
            return sec;
        }
        return 0;
    }


    //通过距离来计算卡路里
    public static String calcCaloriesByDistance(Context context, double distanceKm) {
        SpUtils spHelper = new SpUtils(context, "lastEvaluation");
        float weight = spHelper.getFloat("main_account_weight", 0F);
        // A stored weight of 0, or no stored weight, falls back to 60 kg.
        weight = weight == 0F ? 60F : weight;
        // kcal = weight × km × 1.036, rounded to a whole number. For example, 60 kg over 5 km
        // gives 310.8, shown as "311".
        return String.format("%.0f", weight * distanceKm * 1.036f);
    }

    //通过步数来计算卡路里
    public static String calcCaloriesBySteps(long steps) {
        // This overload takes its context from AppUtils.getContext(). sortRecordsWithCurrentSteps
        // relies on it because it has no Context.
        SpUtils spHelper = new SpUtils(AppUtils.getContext(), "lastEvaluation");
        float weight = spHelper.getFloat("main_account_weight", 0F);
        weight = weight == 0F ? 60F : weight;
        // Each step counts as 0.64 m. With 10000 steps and 60 kg: 0.64 × 10000 × 60 × 1.036 / 1000
        // = 397.8, shown as "398".
        return String.format("%.0f", 0.64f * steps * weight * 1.036f / 1000);
    }

    //通过步数来计算卡路里
    public static String calcCaloriesBySteps(Context context, long steps) {
        SpUtils spHelper = new SpUtils(context, "lastEvaluation");
        float weight = spHelper.getFloat("main_account_weight", 0F);
        weight = weight == 0F ? 60F : weight;
        return String.format("%.0f", 0.64f * steps * weight * 1.036f / 1000);
    }

    /**
     * 获取当前日期: yyyy-MM-dd
     */
    public static String currentDate() {
        Date d = Calendar.getInstance().getTime();
        // Formats with the device's default time zone. Stored dates and the saved-date check
        // compare against this string.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(d);
    }


    /**
     * 将距离保留小数点后面2位
     */
    public static String formatDistance(String distance) {
        // A null or non-numeric string throws. "3.14159" becomes "3.14".
        double dis = Double.parseDouble(distance);
        return String.format("%.2f", dis);
    }

    /**
     * 转换一步公里
     *
     * @param stepNumber
     * @return
     */
    public static String stepsToDistanceText(long stepNumber) {
        SpUtils helper = new SpUtils(AppUtils.getContext(), "userInfo");
        // Height is read in centimetres. A missing or non-positive height uses a fixed 0.64 m
        // stride; otherwise the stride is 0.37 × height / 100 metres. At 170 cm the stride is
        // 0.629 m, so 10000 steps give "6.29".
        int height = helper.getInt("height", -1);//  如果没有设置身高就默认用公式0.64
        if (height <= 0) {
            return String.format("%.2f", 0.64f * stepNumber / 1000, Locale.CHINA);
        }
        return String.format("%.2f", (0.37f * height / 100) * stepNumber / 1000);
    }


    // 转换一步公里
    public static float stepsToDistance(long stepNumber) {
        // Same stride rule as stepsToDistanceText, but it returns the raw float kilometres without
        // rounding.
        SpUtils helper = new SpUtils(AppUtils.getContext(), "userInfo");
        int height = helper.getInt("height", -1);//  如果没有设置身高就默认用公式0.64
        if (height <= 0) {
            return (0.64f * stepNumber / 1000);
        }
        return ((0.37f * height / 100) * stepNumber / 1000);
    }

    /**
     * 获取最后一次运动的下标
     */
    public static int findLastActiveIndex(List<StepRecordList> stepRecordLists) {
        // The whole list is scanned, so the result is the highest index with a positive step
        // count. An empty list or a list with no active day also returns 0, which cannot be told
        // apart from the first entry being the last active one.
        int lastActiveIndex = 0;
        for (int i = 0; i < stepRecordLists.size(); i++) {
            if (stepRecordLists.get(i).getStepNumber() > 0) {
                lastActiveIndex = i;
            }
        }
        return lastActiveIndex;
    }

    /**
     * 格式：   [53'39''/km]
     *
     * @param time     ：总时间 秒数
     * @param distance ：公里数
     * @return
     */
    public static String formatPace(long time, double distance) {
        // Pace is minutes per kilometre. For 600 s over 1.5 km: min = 10 / 1.5 = 6.667, km = 6,
        // and the fraction 0.667 × 60 rounds to 40, giving "6'40''". Zero or negative time or
        // distance gives "00'00''".
        if (time > 0 && !(distance <= 0)) {

            double minut = time / 60.0;
            double min = minut / distance;

            int km = (int) min;
            // A whole-minute part above 500 is returned as the zero pace.
            if (km > 500) return "00'00''";
            if (km > 0) {
                // Because km = (int) min and km > 0, min is below 2 × km, so min % km is just the
                // fractional minutes. When km is 0, min is already that fraction.
                min %= km;
            }
            BigDecimal b = new BigDecimal(min * 60);
            double sec = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            // 秒数四舍五入到 60 时进一分钟
            if (sec == 60) {
                // For example, 5.9995 min rounds to 60 seconds, which carries into the minute part
                // and gives "6'00''" instead of "5'60''".
                km++;
                sec = 0;
            }
            // Only seconds are zero-padded; the minute part is printed as is.
            if (sec < 10) {
                return km + "'0" + (int) sec + "''";
            }

            return km + "'" + (int) sec + "''";
        } else {
            return "00'00''";
        }
    }

    /**
     * 解析Pace算法,通过pace和距离算出时间
     *
     * @param pace     传入的pace数据  53'20''
     * @param distance 公里数
     */
    public static String printPaceDuration(String pace, double distance) {
        // The first ' ends the minute part and the first '' starts at the seconds' end. For
        // "53'20''" that gives "53" and "20". A string without these marks makes substring throw.
        int i = pace.indexOf("'");
        int d = pace.indexOf("''");

        String km = pace.substring(0, i);
        String min = pace.substring(i + 1, d);

        int a = Integer.parseInt(km);
        int b = Integer.parseInt(min);

        //分钟数
        double value = (a + b * 0.01) * distance;

        System.out.print("00:" + ((int) value) + ":" + (int) (((value % ((int) value)) * 60)));


        return "";
    }

    /**
     * 获取周时间区间列表
     *
     * @param recent 当前向前推动的周数
     */
    public static SportStepWeekTime getWeekTimeRange(int recent) {

        // recent counts weeks back: 0 is this week and 1 is last week. In the code, calSunDay ends
        // up holding the Monday start and calMonDay the Sunday end. Weeks always run Monday to
        // Sunday, whatever the locale's first day is.
        Calendar calSunDay = Calendar.getInstance();
        Calendar calMonDay;

        int dayWeek = calSunDay.get(Calendar.DAY_OF_WEEK);/*判断当前是周几*/

        int dayAdd;
        int dayAfter;

        /*当天是周日*/
        if (dayWeek == Calendar.SUNDAY) {
            // When today is Sunday it is the end of its week, and the Monday is 6 days earlier.
            dayAdd = 0 - 7 * recent;
            dayAfter = -6 - 7 * recent;
        } else {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7. On a Wednesday (4) with recent 0, the end is
            // 8 - 4 = 4 days ahead (Sunday) and the start is -4 + 2 = -2 days (Monday). Each extra
            // week shifts both by -7.
            dayAdd = 8 - dayWeek - 7 * recent;    /*设置周日*/

            dayAfter = -dayWeek + 2 - 7 * recent;/*设置礼拜一*/
        }

        calMonDay = Calendar.getInstance();
        // Both calendars keep the current time of day; only the day changes.
        calMonDay.add(Calendar.DAY_OF_MONTH, dayAdd);

        calSunDay.add(Calendar.DAY_OF_MONTH, dayAfter);

        /*区间第一天*/
        Date startDate = calSunDay.getTime();
        /*区间第七天*/
        Date endDate = calMonDay.getTime();


        /*区间开始年*/
        int startYear = calSunDay.get(Calendar.YEAR);
        /*区间截止年*/
        int endYear = calMonDay.get(Calendar.YEAR);
        /*当前年*/
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);


        SimpleDateFormat formatAll = new SimpleDateFormat("yyyy-MM-dd");/*yyyy-MM-dd*/
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");/*用在同一年的*/

        String startTime = formatAll.format(startDate);/*开始时间全部*/

        String endTime = formatAll.format(endDate);/*结束时间全部*/

        String startTimeMD;/*开始时间显示在界面上的*/
        // A date in the current year is shown as "MM/dd"; otherwise the full "yyyy-MM-dd" is
        // shown. So a week that crosses New Year shows the earlier date with its year.
        if (currentYear == startYear) {
            startTimeMD = format.format(startDate);/*MM/dd*/
        } else {
            startTimeMD = formatAll.format(startDate);/*yyyy-MM-dd*/
        }


        String endTimeMD;/*结束时间显示在界面上的*/
        if (currentYear == endYear) {
            endTimeMD = format.format(endDate);/*MM/dd*/
        } else {
            endTimeMD = formatAll.format(endDate);/*yyyy-MM-dd*/
        }

        String dateShow = startTimeMD + "-" + endTimeMD;

        SportStepWeekTime time = new SportStepWeekTime();
        time.setStartDate(startTime);
        time.setEndDate(endTime);
        time.setStartTimeMD(startTimeMD);
        time.setEndTimeMD(endTimeMD);
        time.setTitle(dateShow);
        return time;
    }

    /**
     * 和getWeekTimeRange基本一致，但是这个方法本周用户佩戴之前的时间选择向后无效;
     *
     * @param recent
     * @param wearDate
     * @return
     */
    public static SportStepWeekTime getWeekTimeRangeFrom(int recent, String wearDate) {
        // Same Monday-to-Sunday layout as getWeekTimeRange, but recent is added here: 0 is this
        // week, -1 the previous week and 1 the next. It also sets whether the paging arrows are
        // shown.
        SimpleDateFormat formatAll = new SimpleDateFormat("yyyy-MM-dd");/*yyyy-MM-dd*/
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");/*用在同一年的*/
        SimpleDateFormat formatAll2 = new SimpleDateFormat("yyyy/MM/dd");/*yyyy/MM/dd*/
        SportStepWeekTime time = new SportStepWeekTime();
        final Calendar calSunDay = Calendar.getInstance();//calSunDay start date

        final Calendar calMonDay = Calendar.getInstance();//calMonDay endDate

        int dayWeek = calSunDay.get(Calendar.DAY_OF_WEEK);/*判断当前是周几*/

        int dayAdd;
        int dayAfter;

        /*当天是周日*/
        if (dayWeek == Calendar.SUNDAY) {
            // Sunday case: today is the week's end and its Monday is 6 days back, both shifted by
            // 7 × recent.
            dayAdd = 0 + 7 * recent;
            dayAfter = -6 + 7 * recent;
        } else {
            // On a Wednesday with recent -1, the end moves 4 - 7 = -3 days and the start -2 - 7 =
            // -9 days, which is last week's Sunday and Monday.
            dayAdd = 8 - dayWeek + 7 * recent;    /*设置周日*/

            dayAfter = -dayWeek + 2 + 7 * recent;/*设置礼拜一*/

        }
        calMonDay.add(Calendar.DAY_OF_MONTH, dayAdd);
        calSunDay.add(Calendar.DAY_OF_MONTH, dayAfter);


        /*区间第一天*/
        Date startDate = calSunDay.getTime();
        /*区间第七天*/
        Date endDate = calMonDay.getTime();

        String smallTime = formatAll.format(endDate);
        String nowTime = formatAll.format(new Date());
        // showNext is true only when the week's Sunday, at the current time of day, is not later
        // than now and is not today. In other words, only for a week that has fully passed. For
        // the current week the Sunday is today or in the future, so it is false.
        if (endDate.getTime() <= Calendar.getInstance().getTimeInMillis() && !smallTime.equals(nowTime)) {
            time.setShowNext(true);
        } else {
            time.setShowNext(false);
        }

        /*佩戴日期不晚于区间第一天时才可以向前*/
        try {
            // The wear date parses to midnight, while startDate carries the current time of day. A
            // wear date that falls on the shown Monday therefore still allows going back. Any
            // parse failure hides the back arrow.
            long wearDateStartWeekTime = formatAll.parse(wearDate).getTime();
            long currentStartWeekTime = startDate.getTime();
            if (wearDateStartWeekTime <= currentStartWeekTime) {
                time.setShowBefore(true);
            } else {
                time.setShowBefore(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            time.setShowBefore(false);
        }


        /*区间开始年*/
        int startYear = calSunDay.get(Calendar.YEAR);
        /*区间截止年*/
        int endYear = calMonDay.get(Calendar.YEAR);
        /*当前年*/
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);


        String startTime = formatAll.format(startDate);/*开始时间全部*/

        String endTime = formatAll.format(endDate);/*结束时间全部*/

        String startTimeMD;/*开始时间显示在界面上的*/
        String startTimeMDAll;
        // Only the title uses the slash form for other-year dates, so the hyphen between start and
        // end is its only hyphen. The stored MD fields keep "yyyy-MM-dd".
        if (currentYear == startYear) {
            startTimeMD = format.format(startDate);/*MM/dd*/
            startTimeMDAll = startTimeMD;
        } else {
            startTimeMD = formatAll.format(startDate);/*yyyy-MM-dd*/
            startTimeMDAll = formatAll2.format(startDate);/*yyyy/MM/dd*/
        }


        String endTimeMD;/*结束时间显示在界面上的*/
        String endTimeMDAll;/*结束时间显示在界面上的*/
        if (currentYear == endYear) {
            endTimeMD = format.format(endDate);/*MM/dd*/
            endTimeMDAll = endTimeMD;
        } else {
            endTimeMD = formatAll.format(endDate);/*yyyy-MM-dd*/
            endTimeMDAll = formatAll2.format(endDate);/*yyyy/MM/dd*/
        }

        String dateShow = startTimeMDAll + "-" + endTimeMDAll;


        time.setStartDate(startTime);
        time.setEndDate(endTime);
        time.setStartTimeMD(startTimeMD);
        time.setEndTimeMD(endTimeMD);
        time.setTitle(dateShow);
        return time;
    }

    // 将公里数转成步数(四舍五入,不要小数点)
    public static String distanceToSteps(double distance) {
        // This is the inverse of stepsToDistance with the same stride rule. 6.4 km with no height
        // gives 6.4 / 0.64 × 1000 = "10000".
        SpUtils helper = new SpUtils(AppUtils.getContext(), "userInfo");
        int height = helper.getInt("height", -1);//  如果没有设置身高就默认用公式0.64
        if (height <= 0) {
            return String.format("%.0f", distance / 0.64f * 1000);
        }
        return String.format("%.0f", distance * 1000 / (0.37f * height / 100));
    }

    /***
     * 把第一次佩戴手环的时间转成还差多少周
     * @param firstSyncDate 第一次同步佩带手环的日期
     * @return
     */
    public static int countWeeksSince(String firstSyncDate) {
        // Both the first-sync date and today are moved back to the Monday of their week. The gap
        // is then counted in whole weeks, and 1 is added so the current week counts. A first sync
        // this week gives 1, and one in the previous week gives 2. An unparseable date returns 0.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        long weeksSince;
        try {
            EmptyUtils.isEmpty(firstSyncDate);
            Date myDate = ft.parse(firstSyncDate);
            Calendar cal = Calendar.getInstance();
            if (!EmptyUtils.isEmpty(firstSyncDate)) {
                cal.setTime(myDate);
            }
            int i = cal.get(Calendar.DAY_OF_WEEK);   //获取星期(1-7,1代表周日)
            // Day 1 is Sunday, which belongs to the week of the Monday 6 days earlier; any other
            // day moves back by (day - 2).
            cal.add(Calendar.DATE, (i == 1) ? -6 : 2 - i);  //计算出所在周的周一

            // 本周的周一
            Calendar cal2 = Calendar.getInstance();
            int dayOfWeek = cal2.get(Calendar.DAY_OF_WEEK);//获取星期几(1-7,1代表周日)
            cal2.add(Calendar.DATE, (dayOfWeek != 1) ? 2 - dayOfWeek : -6);

            // The divisor 604,800,000 ms fits in an int. The parsed date sits at midnight while
            // cal2 keeps the current time, and the floor division drops that extra part of a day.
            weeksSince = (cal2.getTimeInMillis() - cal.getTimeInMillis()) / (60 * 60 * 1000 * 24 * 7);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        return (int) weeksSince + 1;
    }

    /**
     * 获取当前日期的两天前时间戳
     * @param args
     */
    public static void printTwoDaysAgoMillis(String[] args) {

        Calendar c1 = Calendar.getInstance();
        // Subtracting from DAY_OF_MONTH lets Calendar cross month and year boundaries. The 1st
        // minus 2 days gives the second-to-last day of the previous month.
        c1.add(Calendar.DAY_OF_MONTH, -2);//日期减2
        System.out.println( c1.getTimeInMillis());

    }






    /**
     * 退出运动发送Action
     *
     * @param context
     * @param sportType 返回状态
     */
    public static void sendExitSportBroadcast(Context context, int sportType) {
        // This shares its action with sendExitSportWithMusicBroadcast, but it carries only a
        // "status" extra, while the other sends sportType, playType and playMusic.
        Intent intentExitSport = new Intent();
        intentExitSport.setAction("com.gardelia.view.exitsport");
        intentExitSport.putExtra("status", sportType);
        context.sendBroadcast(intentExitSport);
    }

    //发送广播取消计步通知消息的common(清除本地计步数据)
    public static void sendCancelStepNotificationBroadcast(Context context) {
        Intent intentExitSport = new Intent();
        // The same action is used by the notification broadcasts below. The receiver tells this
        // clear request apart only by the CLEAR_STEP_DATABASE_KEY extra.
        intentExitSport.setAction("com.belrofen.step.lib.CancleStepNotifacationBroadcastReceiver");
        intentExitSport.putExtra(CLEAR_STEP_DATABASE_KEY, true);
        context.sendBroadcast(intentExitSport);
    }

    /**
     * 退出运动发送Action,带音乐
     *
     * @param context
     * @param sportType 返回状态
     */
    public static void sendExitSportWithMusicBroadcast(Context context, int sportType, int playType) {
        Intent intentExitSport = new Intent();
        intentExitSport.setAction("com.gardelia.view.exitsport");
        // The literal "sportType" has the same value as SPORT_TYPE_KEY.
        intentExitSport.putExtra("sportType", sportType);
        intentExitSport.putExtra("playType", playType);
        intentExitSport.putExtra("playMusic", true);
        context.sendBroadcast(intentExitSport);
    }


    /**
     * 发送常驻状态广播
     *
     * @param context
     */
    public static void sendStepNotificationBroadcast(Context context, boolean isShowTrue) {
        Intent intentExitSport = new Intent();
        intentExitSport.setAction("com.belrofen.step.lib.CancleStepNotifacationBroadcastReceiver");
        /*通知开关关闭时不显示*/
        SpUtils spHelper = new SpUtils(context, "step_notifice_status");
        boolean isOpen = spHelper.getBoolean("isOpen", true);

        LogUtils.d("计步广播", "发送 ：" + (isShowTrue && isOpen));
        // These literals have the same values as SHOW_NOTIFICATION_KEY and JUMP_SPORT_KEY.
        intentExitSport.putExtra("isShowNotification", isShowTrue && isOpen);
        intentExitSport.putExtra("isJumpSport", true);
        context.sendBroadcast(intentExitSport);
    }


    /**
     * 发送常驻状态广播,带跳转状态
     *
     * @param context
     */
    public static void sendStepNotificationWithJump(Context context, boolean isShowTrue, boolean isJump) {
        Intent intentExitSport = new Intent();
        intentExitSport.setAction("com.belrofen.step.lib.CancleStepNotifacationBroadcastReceiver");

        // Unlike the other two notification senders, this does not consult the notification
        // switch. Both flags are sent exactly as passed.
        intentExitSport.putExtra("isShowNotification", isShowTrue);
        intentExitSport.putExtra("isJumpSport", isJump);
        context.sendBroadcast(intentExitSport);
    }


    /**
     * 发送常驻状态广播（跑步走路）
     *
     * @param context
     */
    public static void sendWalkNotificationBroadcast(Context context, boolean isShowTrue) {
        Intent intentExitSport = new Intent();
        intentExitSport.setAction("com.belrofen.step.lib.CancleStepNotifacationBroadcastReceiver");
        /*通知开关关闭时不显示*/
        SpUtils spHelper = new SpUtils(context, "step_notifice_status");
        boolean isOpen = spHelper.getBoolean("isOpen", true);

        LogUtils.d("计步广播", "跑步界面发送 ：" + (isShowTrue && isOpen));
        intentExitSport.putExtra(SHOW_NOTIFICATION_KEY, isShowTrue && isOpen);
        intentExitSport.putExtra(JUMP_SPORT_KEY, true);

        // CAN_NOT_START_KEY follows only the caller's request (STATE_1 to show, STATE_2
        // otherwise), even when the switch turns the notification itself off.
        intentExitSport.putExtra(CAN_NOT_START_KEY, isShowTrue ? STATE_1 : STATE_2);

        context.sendBroadcast(intentExitSport);
    }


    /**
     * 递增排序 日期排序
     *
     * @return
     */
    public static ArrayList<StepRecordList> sortRecordsByDate(Map<String, StepRecordList> stepRecordsMap) {
        ArrayList<StepRecordList> recordLists = new ArrayList<>();
        Set<String> keys = stepRecordsMap.keySet();
        ArrayList<String> dateList = new ArrayList<>(keys);
        // Keys are compared as parsed "yyyy-MM-dd" dates, giving an ascending order. A key that
        // fails to parse compares as 0 against any other key.
        Collections.sort(dateList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date1 = simpleFormat.parse(o1);
                    Date date2 = simpleFormat.parse(o2);
                    if (date1.getTime() - date2.getTime() > 0) {
                        return 1;
                    } else if (date1.getTime() - date2.getTime() < 0) {
                        return -1;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

        for (String date : dateList) {
            // A null map value is replaced by an empty record. Non-null values are the map's own
            // objects, so setting the record date changes them in the map too. The result has only
            // the dates present as keys; missing days are not filled in.
            StepRecordList stepRecord = stepRecordsMap.get(date);
            if (stepRecord == null) {
                stepRecord = new StepRecordList();
            }
            stepRecord.setRecordDate(date);
            recordLists.add(stepRecord);
        }
        return recordLists;
    }


    /**
     * 递增排序 日期排序
     *
     * @return
     */
    public static ArrayList<StepRecordList> sortRecordsWithCurrentSteps(Map<String, StepRecordList> stepRecordsMap, long currentStepFromDatabase) {
        ArrayList<StepRecordList> recordLists = new ArrayList<>();
        Set<String> keys = stepRecordsMap.keySet();
        ArrayList<String> dateList = new ArrayList<>(keys);
        Collections.sort(dateList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date1 = simpleFormat.parse(o1);
                    Date date2 = simpleFormat.parse(o2);
                    if (date1.getTime() - date2.getTime() > 0) {
                        return 1;
                    } else if (date1.getTime() - date2.getTime() < 0) {
                        return -1;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        // Only the entry whose key equals today's date can be updated. If today is not a key, no
        // record for today is added.
        String currentDate = SportUtils.currentDate();
        for (String date : dateList) {
            StepRecordList stepRecord = stepRecordsMap.get(date);
            if (stepRecord == null) {
                stepRecord = new StepRecordList();
            }
            if (date.equals(currentDate)) {
                // Today's record is replaced only when the database count is positive and differs.
                // The step number, the calories and the distance text are then recomputed from it.
                // For example, 5200 steps at 60 kg give calories of "207".
                if (stepRecord.getStepNumber() != currentStepFromDatabase && currentStepFromDatabase > 0) {
                    stepRecord.setStepNumber(currentStepFromDatabase);
                    // The calorie text is a whole number, which parseInt turns into the integer
                    // field.
                    stepRecord.setExpendEnergy(Integer.parseInt(calcCaloriesBySteps(currentStepFromDatabase)));
                    stepRecord.setDistance(stepsToDistanceText(currentStepFromDatabase));
                }
            }
            stepRecord.setRecordDate(date);
            recordLists.add(stepRecord);
        }
        return recordLists;
    }

    // ---- 运动页面（计步、跑步结果、首页）用的名字

    /** 运动状态标记的 SP 键（SportSp）。 */
    public static final String PRIVACY_DIALOG_SHOWN_KEY = "isPrivacyDialogShown";
    /**
     * These keys, like PRIVACY_DIALOG_SHOWN_KEY, are stored in the SPORT_SP_NAME file.
     */
    public static final String STEP_UPLOAD_FLAG_KEY = "isStepUpload";
    public static final String STEP_SYNC_KEY = "isStepSync";
    public static final String STEP_SAVED_DATE_KEY = "stepSavedDate";

    /** 秒数转 "时:分:秒"，同 {@link #formatDuration(long)}。 */
    public static String formatRunTime(long seconds) {
        return formatDuration(seconds);
    }

    /** "时:分:秒" 转秒，同 {@link #parseTimeToSeconds(String)}。 */
    public static int parseRunTime(String time) {
        return parseTimeToSeconds(time);
    }

    /** 公里数换成步数文字，同 {@link #distanceToSteps(double)}。 */
    public static String formatSteps(double distanceKm) {
        return distanceToSteps(distanceKm);
    }

    /** 步数换成公里文字（两位小数），同 {@link #stepsToDistanceText(long)}。 */
    public static String formatDistance(long steps) {
        return stepsToDistanceText(steps);
    }

    /**
     * The int is widened to long, so this matches formatDistance(long).
     */
    public static String formatDistance(int steps) {
        return stepsToDistanceText(steps);
    }

    /** 计步页的公里数文字（按步数）。 */
    public static String formatSpeed(long steps) {
        // This returns the same kilometre text as stepsToDistanceText; no time enters the
        // calculation.
        return stepsToDistanceText(steps);
    }

    /** 按步数算的卡路里文字，同 {@link #calcCaloriesBySteps(Context, long)}。 */
    public static String formatCalories(Context context, long steps) {
        return calcCaloriesBySteps(context, steps);
    }

    public static String formatCalories(Context context, int steps) {
        return calcCaloriesBySteps(context, steps);
    }

    public static String formatKcal(Context context, long steps) {
        return calcCaloriesBySteps(context, steps);
    }

    /** 最近第 recent 周（0 为本周）的起止与标题，同 {@link #getWeekTimeRange(int)}。 */
    public static SportStepWeekTime getWeekTime(int recent) {
        return getWeekTimeRange(recent);
    }

    /**
     * This sorts whatever dates the map holds; no missing days of the week are added.
     */
    public static ArrayList<StepRecordList> buildWeekRecords(Map<String, StepRecordList> records) {
        return sortRecordsByDate(records);
    }

    public static ArrayList<StepRecordList> buildWeekRecordsWithToday(Map<String, StepRecordList> records, long currentSteps) {
        return sortRecordsWithCurrentSteps(records, currentSteps);
    }

    /** 首页进入时显示常驻计步通知（通知开关关闭时不显示）。notificationId 为通知编号，如 120。 */
    public static void initSport(Context context, int notificationId) {
        // notificationId is only logged. The broadcast always asks to show the notification, and
        // the user's switch can still turn it off.
        LogUtils.d("SportUtils", "initSport " + notificationId);
        sendStepNotificationBroadcast(context, true);
    }

    public static void prepare(Context context, int notificationId) {
        initSport(context, notificationId);
    }

    public static void setPrivacyDialogShown(Context context, boolean shown) {
        // Each flag is a boolean in SPORT_SP_NAME, and its getter defaults to false when it was
        // never set.
        new SpUtils(context, SPORT_SP_NAME).putBoolean(PRIVACY_DIALOG_SHOWN_KEY, shown);
    }

    public static boolean isPrivacyDialogShown(Context context) {
        return new SpUtils(context, SPORT_SP_NAME).getBoolean(PRIVACY_DIALOG_SHOWN_KEY, false);
    }

    public static void setStepUploadFlag(Context context, boolean upload) {
        new SpUtils(context, SPORT_SP_NAME).putBoolean(STEP_UPLOAD_FLAG_KEY, upload);
    }

    public static boolean getStepUploadFlag(Context context) {
        return new SpUtils(context, SPORT_SP_NAME).getBoolean(STEP_UPLOAD_FLAG_KEY, false);
    }

    public static void setStepSync(Context context, boolean sync) {
        new SpUtils(context, SPORT_SP_NAME).putBoolean(STEP_SYNC_KEY, sync);
    }

    public static boolean isStepSync(Context context) {
        return new SpUtils(context, SPORT_SP_NAME).getBoolean(STEP_SYNC_KEY, false);
    }

    /** 计步数据已上传保存：记下今天的日期（yyyy-MM-dd）。 */
    public static void saveStepData(Context context) {
        // Today's date string is stored. Together with isStepSavedToday this makes the flag lapse
        // by itself when the date changes.
        new SpUtils(context, SPORT_SP_NAME).putString(STEP_SAVED_DATE_KEY, currentDate());
    }

    public static void onStepSaved(Context context) {
        saveStepData(context);
    }

    public static void onStepRecordSaved(Context context) {
        saveStepData(context);
    }

    /** 今天是否已保存过计步数据。 */
    public static boolean isStepSavedToday(Context context) {
        // The empty default never equals a formatted date, so a missing entry reads as not saved.
        return currentDate().equals(new SpUtils(context, SPORT_SP_NAME).getString(STEP_SAVED_DATE_KEY, ""));
    }

}
