/*
 * Turns birthdays stored as yyyyMMdd numbers into ages and display strings, grades a count against
 * age and gender bands, and maps weight-status level codes to drawables and labels. getTimeGrade
 * relies on calculateAge for its age. Each date method builds its own SimpleDateFormat per call,
 * so no formatter is shared between calls. Level codes arrive as the strings "1" to "6", and any
 * other value falls back to the normal status.
 */
package com.sl.module_eight_electrode.health

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.sl.module_eight_electrode.R
import com.tencent.mars.xlog.LogUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BodyInfoUtils {
    companion object {

        /**
         * Parses the number's digits as yyyyMMdd and subtracts only the calendar years, ignoring
         * month and day, so a birthday late in the year already counts a full year as soon as the
         * current year begins.
         */
        fun calculateAge(birthday: Long): Int {
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            val date: Date?
            try {
                date = sdf.parse(birthday.toString())
                if (null != date) {

                    val calendar: Calendar = Calendar.getInstance()
                    calendar.setTime(date)
                    val year_birth = calendar.get(Calendar.YEAR)
                    val year_now = Calendar.getInstance().get(Calendar.YEAR)
                    var age = year_now - year_birth
                    LogUtils.e("measureData    getAge  = $age")

                    // A birth year equal to or after the current year gives zero or less, which is
                    // raised to 1.
                    if (age < 1) {
                        age = 1
                    }
                    return age
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // Reached only when parsing fails or yields no date, so 0 here means the birthday
            // could not be read.
            return 0
        }

        /**
         * @param gender 性别
         * @param ageArg 生日（yyyyMMdd）
         * @param time  次数
         * @return 1 低于区间，2 在区间内，3 高于区间
         */
        fun getTimeGrade(gender: Int, ageArg: Long, time: Int): Int {
            val level: Int
            val low: Int
            val high: Int
            // An unreadable birthday gives age 0, which lands in the youngest band below.
            val age = calculateAge(ageArg)
            // Gender 0 uses bands ten years younger than any other gender value, which all share
            // the second table.
            if (gender == 0) {
                if (age <= 39) {
                    low = 9
                    high = 10
                } else if (age <= 49) {
                    low = 8
                    high = 9
                } else if (age <= 59) {
                    low = 7
                    high = 8
                } else if (age <= 69) {
                    low = 5
                    high = 6
                } else {
                    // Ages past the last band grade as 1 (below range) whatever the count.
                    return 1
                }
            } else {
                if (age <= 49) {
                    low = 9
                    high = 10
                } else if (age <= 59) {
                    low = 8
                    high = 9
                } else if (age <= 69) {
                    low = 7
                    high = 8
                } else if (age <= 79) {
                    low = 5
                    high = 6
                } else {
                    return 1
                }
            }
            // Example: gender 0, age 45 gives low 8 and high 9, so a count of 7 gives 1, 8 or 9
            // gives 2, and 10 gives 3.
            if (time < low) {
                level = 1
            } else if (time <= high) {
                level = 2
            } else {
                level = 3
            }
            return level
        }
        /**
         * Reformats yyyyMMdd digits as yyyy-MM-dd; on a parse failure the trace is printed and the
         * initial value is returned.
         */
        fun formatBirthday(birthdayStr: Long): String {
            var birthday: String = ""
            val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            try {
                val date = dateFormat.parse(birthdayStr.toString())
                val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                birthday = outputFormat.format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return birthday
        }

        /**
         * Any code outside "1" to "6" gets the same drawable as "2".
         */
        fun getLevelDrawable(context: Context, level: String): Drawable? {
            var  dra : Drawable? = null;
            when (level) {
                "1" -> dra = ContextCompat.getDrawable(context, R.drawable.weight_status_lighter)
                "2" -> dra = ContextCompat.getDrawable(context, R.drawable.weight_status_normal)
                "3" -> dra = ContextCompat.getDrawable(context, R.drawable.weight_status_overweight)
                "4" -> dra = ContextCompat.getDrawable(context, R.drawable.weight_status_fat1)
                "5" -> dra = ContextCompat.getDrawable(context, R.drawable.weight_status_fat2)
                "6" -> dra = ContextCompat.getDrawable(context, R.drawable.weight_status_fat3)
                else -> dra = ContextCompat.getDrawable(context, R.drawable.weight_status_normal)
            }
            return dra
        }
        /**
         * Uses the same codes as getLevelDrawable, and unknown codes keep the "正常" default.
         */
        fun getLevelText(level: String): String {
            var  dra : String = "正常";
            when (level) {
                "1" -> dra =  "较轻"
                "2" -> dra =  "正常"
                "3" -> dra =  "超重"
                "4" -> dra =  "肥胖一级"
                "5" -> dra =  "肥胖二级"
                "6" -> dra =  "肥胖三级"
            }
            return dra
        }
        fun formatChineseDate(date: Date?): String {
            // 创建SimpleDateFormat，指定日期格式为汉字格式
            val sdf = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)

            // 格式化日期
            return sdf.format(date)
        }

        /**
         * Produces the same digit pattern that calculateAge and formatBirthday parse, so its
         * result can be passed back to them after converting it to a Long.
         */
        fun formatCompactDate(date: Date?): String {
            // 创建SimpleDateFormat，指定日期格式为年月日格式
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)

            // 格式化日期
            return sdf.format(date)
        }
    }
}
