/*
 * Formats durations as zero-padded text. Seconds become hours:minutes:seconds, and minutes become
 * a Chinese hours-and-minutes label.
 */
package com.dralerex.drasalor.android.lib_common.utils;

public class TimeUtils
{

    /**
     * 将秒数转化 小时:分钟:秒数格式
     *
     * @param sec
     * @return
     */
    public static String formatDuration(long sec)
    {
        //先计算小时
        int hour = (int) (sec / 3600);
        //减去小时数占的秒数
        int minOnly = (int) (sec - hour * 3600);

        //计算除掉小时后的分钟
        int min = minOnly / 60;
        //分钟只数占的秒数
        int secOnly = (int) (minOnly - min * 60);


        // For 3661 seconds, hour is 1, minOnly 61, min 1 and secOnly 1, giving "01:01:01". Hours
        // have no upper width, so 3610001 gives "1002:46:41".
        StringBuilder sb = new StringBuilder();
        sb.append(hour < 10 ? "0" + hour : hour + "").append(":");
        sb.append(min < 10 ? "0" + min : min + "").append(":");
        sb.append(secOnly < 10 ? "0" + secOnly : secOnly + "");
        return sb.toString();
    }

    /**
     * 将分钟数转化 1小时0分钟 格式
     *
     * @param minute
     * @return
     */
    public static String formatChineseDuration(int minute)
    {
        //先计算小时
        int hour = minute / 60;
        //计算除掉小时后的分钟
        int minOnly = minute % 60;
        StringBuilder sb = new StringBuilder();
        // Hours appear only when positive: 65 gives "01小时05分" and 45 gives "45分".
        if (hour > 0)
        {
            sb.append(hour < 10 ? "0" + hour : hour + "");
            sb.append("小时");
        }
        sb.append(minOnly < 10 ? "0" + minOnly : minOnly + "");
        sb.append("分");
        return sb.toString();
    }


    /**
     * 补两位
     *
     * @param num
     * @return 若num<=0，返回"00"；若num<10，返回结果"0"+num;否则，返回结果num+""
     */
    private static String padTwoDigits(int num)
    {
        if (num > 0)
            return (num < 10) ? "0" + num : num + "";
        return "00";
    }

    public static void main(String[] args)
    {

        System.out.println(formatDuration(3610001));


    }
}
