/*
 * Holds stateless helpers for a weight screen: classifying a measured value by gender and age,
 * deriving an age from a yyyyMMdd birth-date number, and turning level strings into a drawable and
 * a Chinese label. getCategory relies on calculateAge, so how a birth date is parsed decides which
 * threshold bracket applies. Each date helper builds its own SimpleDateFormat per call, and the
 * class keeps no fields.
 */
package com.sl.module_weight.fatlevel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.sl.module_weight.R
import com.tencent.mars.xlog.LogUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The private constructor blocks instances, so callers reach every helper through the companion.
 */
class WeightUtils private constructor() {
    companion object {

        /**
         * 根据年龄和性别返回检测项目的判定范围
         *
         * @param gender 0是男 1是女
         * @param ageArg 出生日期，如19900412
         * @param time   检测值
         * @return 返回 1 代表偏瘦，2 代表标准，3代表偏胖
         */
        fun getCategory(gender: Int, ageArg: Long, time: Int): Int {
            // calculateAge returns 0 when the birth number cannot be parsed. That puts a bad
            // birthday in the youngest bracket: 39 and under for gender 0, 49 and under otherwise.
            val age = calculateAge(ageArg)
            if (gender == 0) {
                // 0表示男
                if (age <= 39) { // 39岁及以下
                    // Each bracket uses the same three-way split: below the lower bound gives 1,
                    // up to one above it inclusive gives 2, and higher gives 3. For example, a man
                    // aged 45 with time 9 gets 2, and with time 10 gets 3.
                    return if (time < 9) {
                        1 // 偏瘦
                    } else if (time <= 10) {
                        2 // 标准
                    } else {
                        3 // 偏胖
                    }
                } else if (age <= 49) { // 40-49
                    if (time < 8) {
                        return 1 // 偏瘦
                    } else if (time <= 9) {
                        return 2 // 标准
                    } else {
                        return 3 // 偏胖
                    }
                } else if (age <= 59) { // 50-59
                    if (time < 7) {
                        return 1 // 偏瘦
                    } else if (time <= 8) {
                        return 2 // 标准
                    } else {
                        return 3
                    }
                } else if (age <= 69) { // 60-69
                    return if (time < 5) {
                        1
                    } else if (time <=6) {
                        2
                    } else {
                        3
                    }
                } else { //>69
                    // Past the last bracket, the value is ignored and 1 is returned.
                    return 1
                }
            } else { // 1表示女
                // Any gender other than 0 takes this branch. The female brackets run about ten
                // years later than the male ones and end at 79.
                if (age <= 49) { // 49岁及以下
                    return if (time < 9) {
                        1 // 偏瘦
                    } else if (time <= 10) {
                        2 // 标准
                    } else {
                        3 // 偏胖
                    }
                } else if (age <= 59) { // 50-59
                    return if (time < 8) {
                        1
                    } else if (time <= 9) {
                        2
                    } else {
                        3
                    }
                } else if (age <= 69) { // 60-69
                    return if (time < 7) {
                        1
                    } else if (time <= 8) {
                        2
                    } else {
                        3
                    }
                } else if (age <= 79) { // 70-79
                    return if (time < 5) {
                        1
                    } else if (time <= 6) {
                        2
                    } else {
                        3
                    }
                } else { //>79
                    return 1
                }
            }
        }

        fun calculateAge(birthday: Long): Int {
            // The pattern expects eight digits, so the Long must print as year, month and day with
            // no separators.
            val df = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            try {
                val date = df.parse(birthday.toString())
                if (date != null) {
                    val birth = Calendar.getInstance()
                    birth.time = date
                    val birthYear = birth.get(Calendar.YEAR)
                    val nowYear = Calendar.getInstance()
                    // Only calendar years are subtracted, so month and day are ignored. Someone
                    // born late in a year counts one year older from the first of January, before
                    // their birthday.
                    val age = nowYear.get(Calendar.YEAR) - birthYear

                    LogUtils.e("measureData    getAge  = $age")
                    // A birth year equal to or after the current year gives an age of 0 or less,
                    // which is raised to 1. 0 is returned only when parsing yields nothing.
                    if (age >= 1) return age
                    return 1
                } else return 0
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return 0
        }

        /**
         * @param birthday 出生日期，如19900412
         * @return 出生日期时间字符串，如1990-04-12
         */
        fun formatBirthday(birthday: Long): String {
            val format = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            try {
                val date = format.parse(birthday.toString())
                // The output is zero-padded and dash-separated. When parsing throws, the method
                // returns an empty string.
                return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return ""
        }

        fun getLevelDrawable(
            context: Context,
            level: String
        ): Drawable? {
            // Matching is exact on the string, so "03" or " 3" fall to the else branch and get the
            // normal icon.
            val draw = when (level) {
                "1" -> {
                    ContextCompat.getDrawable(context, R.drawable.weight_status_lighter)

                }

                "2" -> {
                    ContextCompat.getDrawable(context, R.drawable.weight_status_normal)
                }

                "3" -> {
                    ContextCompat.getDrawable(context, R.drawable.weight_status_overweight)
                }

                "4" -> {
                    ContextCompat.getDrawable(context, R.drawable.weight_status_fat1)
                }

                "5" -> {
                    ContextCompat.getDrawable(context, R.drawable.weight_status_fat2)

                }

                "6" -> {
                    ContextCompat.getDrawable(context, R.drawable.weight_status_fat3)

                }

                else -> {
                    ContextCompat.getDrawable(context, R.drawable.weight_status_normal)
                }
            }
            return draw
        }

        fun getLevelText(
            level: String
        ): String {
            // The labels follow the same 1 to 6 order as getLevelDrawable, and any other string
            // reads as normal.
            val text = when (level) {
                "1" -> {
                    "较轻"
                }

                "2" -> {
                    "正常"
                }

                "3" -> {
                    "超重"
                }

                "4" -> {
                    "肥胖一级"
                }

                "5" -> {
                    "肥胖二级"
                }

                "6" -> {
                    "肥胖三级"
                }

                else -> {
                    "正常"
                }
            }
            return text
        }

        fun formatChineseDate(date: Date?): String {
            // The output is zero-padded, such as 年, 月 and 日 after four, two and two digits.
            return SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date)
        }

        fun formatCompactDate(date: Date?): String {
            // This produces the same eight-digit form that calculateAge and formatBirthday parse.
            return SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date)
        }
    }
}
