/*
 * Date helpers that use 1-based months and the device's default time zone, returning dates as
 * Triple(year, month, day) or day counts.
 */
package com.sl.module_female_health.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateUtils {
    /**
     * 获取今天的日期（年、月、日）
     */
    fun getTodayDate(): Triple<Int, Int, Int> {
        // Calendar.MONTH is zero-based, so 1 is added; March comes back as 3.
        val calendar = Calendar.getInstance()
        return Triple(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * 解析日期字符串（yyyy-MM-dd 格式）
     * @return Triple<year, month, day>
     */
    fun parseDate(date: String): Triple<Int, Int, Int> {
        // For example, "2024-03-05" gives (2024, 3, 5). Fewer than three parts throws
        // IndexOutOfBoundsException, and non-digit parts throw NumberFormatException.
        val parts = date.split("-")  // 分割字符串
        val year = parts[0].toInt()
        val month = parts[1].toInt()
        val day = parts[2].toInt() // 日期
        return Triple(year,month,day)
    }
    fun formatDate(timestamp: Long): String {
        val date = Date(timestamp) // 将时间戳转为Date对象
        // A new formatter is built on each call, in the device time zone, so the same timestamp
        // can give a different day on devices in other zones.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        sdf.timeZone = TimeZone.getDefault() // 使用默认系统时区
        val formattedDate = sdf.format(date)
        return formattedDate.split("-").let { "${it[0]}-${it[1]}-${it[2]}" }
    }

    /**
     * 获取当月信息
     * @return Pair<Int, Int>:本月天数，第一天是星期几
     */
    fun getMonthInfo(year: Int, month: Int): Pair<Int, Int> {
        val calendar = Calendar.getInstance()
        // Example: (2024, 2) gives 29 days, and 1 February 2024 is a Thursday, so DAY_OF_WEEK is
        // 5.
        calendar.set(year, month - 1, 1)
        val totalDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) // 1=SUNDAY, 2=MONDAY....
        return Pair(totalDays, firstDayOfWeek)
    }
    /**
     * 将指定日期转换为毫秒（时间为系统时区的 00:00:00.000）
     * @param year 年
     * @param month 月
     * @param day 日
     * @return 毫秒时间戳
     */
    fun toMillis(year: Int, month: Int, day: Int): Long {
        // Calendar is lenient, so an out-of-range day rolls over; for example, (2024, 2, 30) gives
        // midnight on 1 March.
        val calendar = Calendar.getInstance(TimeZone.getDefault()).apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1) // 月份从 0 开始
            set(Calendar.DAY_OF_MONTH, day)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis
    }
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, which still fits in Int arithmetic before it is widened to
     * Long.
     */
    const val MILLIS_PER_DAY: Long = 24 * 60 * 60 * 1000 // 一天的毫秒数

}
