/*
 * Top-level helpers for pregnancy-weight and baby-growth charts: whole calendar-day differences,
 * baby age read from a yyyyMMdd integer, fixed reference curves for three measurement types,
 * weight-trend icon and colour lookups, and weight-gain targets chosen by BMI band. The JvmName
 * annotation lets Java call these as static methods of PregnancyWeightUtils. No function keeps
 * state between calls. Each call builds its own Calendar, SimpleDateFormat and result arrays, so a
 * caller may change a returned array without affecting later calls. The integer constants below
 * are the codes that the lookup functions switch on.
 */
@file:JvmName("PregnancyWeightUtils")

package com.sl.module_mother.widget

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.sl.module_mother.R
import com.sl.module_mother.bean.PregnantWomanBmiBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.math.roundToInt

/**
 * 妊娠体重记录 工具类
 */

public const val WEIGHT_UP = 1
public const val WEIGHT_DOWN = 2

/**
 * Values for the `type` argument of getPercentileTable and getMedianCurve. Any other value makes
 * both functions return null.
 */
public const val TYPE_0: Int = 0
public const val TYPE_1: Int = 1
public const val TYPE_2: Int = 2

/**
 * Returns the signed number of calendar days from time2 to time1, so a later time1 gives a
 * positive result. It returns -1 if either argument is null or if an exception is caught.
 */
fun getDaysBetween(time1: Long?, time2: Long?): Int {
    if (time1 == null || time2 == null) return -1
    try {
        // Both instants are moved to local midnight first, so only the date matters. For example,
        // 10 March 23:00 minus 9 March 01:00 gives 1, not 0.
        val calendar1 = Calendar.getInstance().apply {
            timeInMillis = time1
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val calendar2 = Calendar.getInstance().apply {
            timeInMillis = time2
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Divides by a float day (86,400,000 ms), then rounds to the nearest whole day, so a 23- or
        // 25-hour day still counts as one day.
        return ((calendar1.timeInMillis - calendar2.timeInMillis) / (1000 * 60 * 60 * 24f)).roundToInt()
    } catch (e: Exception) {
        // After the stack trace is printed, control falls through to the -1 return below.
        e.printStackTrace()
    }
    return -1
}

/**
 * Same day-difference rule as getDaysBetween, but both dates are text in the "yyyy-MM-dd HH:mm:ss"
 * pattern. A null, unparsable or badly formatted string ends in -1 through the catch block.
 */
fun getDaysBetweenStrings(date1Str: String?, date2Str: String?): Int {
    try {
        // A new formatter is built on every call, so no formatter instance is shared between calls
        // or threads. It parses with the device's default locale and time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val calendar1 = Calendar.getInstance().apply {
            // sdf.parse throws on null or on text that does not match the pattern. The exception
            // is caught below and the function returns -1.
            time = sdf.parse(date1Str)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val calendar2 = Calendar.getInstance().apply {
            time = sdf.parse(date2Str)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        // Milliseconds are not cleared here. The pattern has no millisecond field, so a parsed
        // time already has zero milliseconds and the truncation to midnight is complete.
        return ((calendar1.timeInMillis - calendar2.timeInMillis) / (1000 * 60 * 60 * 24f)).roundToInt()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return -1
}

/**
 * 获取百分位图数组，-1 表示该月无数据
 *
 * @param type        0体重，1身长，2头围，其他值返回 null
 * @param gender      性别
 * @param babyStandard 为 1 时使用逐月数据
 */
fun getPercentileTable(type: Int, gender: Int, babyStandard: Int): Array<Array<Float>>? {
    // Nested whens pick one table by type, then gender, then babyStandard. Each table has four
    // rows of 25 columns, and the doc comment's month is the column index. Within every column the
    // rows increase from the first row to the fourth. For weight, gender 0 selects the first
    // branch and any other value the second. For length and head size, gender 1 selects the first
    // branch.
    return when (type) {
        TYPE_0 -> {
            when (gender) {
                0 -> {
                    when (babyStandard) {
                        1 -> {
                            // babyStandard 1 gives a value in every one of the 25 columns.
                            arrayOf(
                                arrayOf(2.5f, 3.4f, 4.3f, 5.0f, 5.6f, 6.0f, 6.4f, 6.7f, 6.9f, 7.1f, 7.4f, 7.6f, 7.7f, 7.9f, 8.1f, 8.3f, 8.4f, 8.6f, 8.8f, 8.9f, 9.1f, 9.2f, 9.4f, 9.5f, 9.7f),
                                arrayOf(2.9f, 3.9f, 4.9f, 5.7f, 6.2f, 6.7f, 7.1f, 7.4f, 7.7f, 8.0f, 8.2f, 8.4f, 8.6f, 8.8f, 9.0f, 9.2f, 9.4f, 9.6f, 9.8f, 10.0f, 10.1f, 10.3f, 10.5f, 10.7f, 10.8f),
                                arrayOf(3.9f, 5.1f, 6.3f, 7.2f, 7.8f, 8.4f, 8.8f, 9.2f, 9.6f, 9.9f, 10.2f, 10.5f, 10.8f, 11.0f, 11.3f, 11.5f, 11.7f, 12.0f, 12.2f, 12.5f, 12.7f, 12.9f, 13.2f, 13.4f, 13.6f),
                                arrayOf(4.4f, 5.8f, 7.1f, 8.0f, 8.7f, 9.3f, 9.8f, 10.3f, 10.7f, 11.0f, 11.4f, 11.7f, 12.0f, 12.3f, 12.6f, 12.8f, 13.1f, 13.4f, 13.7f, 13.9f, 14.2f, 14.5f, 14.7f, 15.0f, 15.3f)
                            )
                        }
                        else -> {
                            // For any babyStandard other than 1, columns 0 to 12 are filled, and
                            // after that only every third column (15, 18, 21, 24) has a value.
                            // Columns 13, 14, 16, 17, 19, 20, 22 and 23 hold -1, so callers must
                            // skip them.
                            arrayOf(
                                arrayOf(2.58f, 3.52f, 4.47f, 5.29f, 5.91f, 6.36f, 6.7f, 6.99f, 7.23f, 7.46f, 7.67f, 7.87f, 8.06f, -1f, -1f, 8.57f, -1f, -1f, 9.07f, -1f, -1f, 9.59f, -1f, -1f, 10.09f),
                                arrayOf(2.93f, 3.99f, 5.05f, 5.97f, 6.64f, 7.14f, 7.51f, 7.83f, 8.09f, 8.35f, 8.58f, 8.8f, 9.0f, -1f, -1f, 9.57f, -1f, -1f, 10.12f, -1f, -1f, 10.69f, -1f, -1f, 11.24f),
                                arrayOf(3.73f, 5.07f, 6.38f, 7.51f, 8.34f, 8.95f, 9.41f, 9.79f, 10.11f, 10.42f, 10.71f, 10.98f, 11.23f, -1f, -1f, 11.93f, -1f, -1f, 12.61f, -1f, -1f, 13.33f, -1f, -1f, 14.01f),
                                arrayOf(4.18f, 5.67f, 7.14f, 8.4f, 9.32f, 9.99f, 10.5f, 10.93f, 11.29f, 11.64f, 11.95f, 12.26f, 12.54f, -1f, -1f, 13.32f, -1f, -1f, 14.09f, -1f, -1f, 14.9f, -1f, -1f, 15.67f)
                            )
                        }
                    }
                }
                else -> {
                    when (babyStandard) {
                        1 -> {
                            arrayOf(
                                arrayOf(2.4f, 3.2f, 3.9f, 4.5f, 5.0f, 5.4f, 5.7f, 6.0f, 6.3f, 6.5f, 6.7f, 6.9f, 7.0f, 7.2f, 7.4f, 7.6f, 7.7f, 7.9f, 8.1f, 8.2f, 8.4f, 8.6f, 8.7f, 8.9f, 9.0f),
                                arrayOf(2.8f, 3.6f, 4.5f, 5.2f, 5.7f, 6.1f, 6.5f, 6.8f, 7.0f, 7.3f, 7.5f, 7.7f, 7.9f, 8.1f, 8.3f, 8.5f, 8.7f, 8.9f, 9.1f, 9.2f, 9.4f, 9.6f, 9.8f, 10.0f, 10.2f),
                                arrayOf(3.7f, 4.8f, 5.8f, 6.6f, 7.3f, 7.8f, 8.2f, 8.6f, 9.0f, 9.3f, 9.6f, 9.9f, 10.1f, 10.4f, 10.6f, 10.9f, 11.1f, 11.4f, 11.6f, 11.8f, 12.1f, 12.3f, 12.5f, 12.8f, 13.0f),
                                arrayOf(4.2f, 5.5f, 6.6f, 7.5f, 8.2f, 8.8f, 9.3f, 9.8f, 10.2f, 10.5f, 10.9f, 11.2f, 11.5f, 11.8f, 12.1f, 12.4f, 12.6f, 12.9f, 13.2f, 13.5f, 13.7f, 14.0f, 14.3f, 14.6f, 14.8f)
                            )
                        }
                        else -> {
                            arrayOf(
                                arrayOf(2.54f, 3.33f, 4.15f, 4.9f, 5.48f, 5.92f, 6.26f, 6.55f, 6.79f, 7.03f, 7.23f, 7.43f, 7.61f, -1f, -1f, 8.12f, -1f, -1f, 8.63f, -1f, -1f, 9.15f, -1f, -1f, 9.64f),
                                arrayOf(2.85f, 3.74f, 4.65f, 5.47f, 6.11f, 6.59f, 6.96f, 7.28f, 7.55f, 7.81f, 8.03f, 8.25f, 8.45f, -1f, -1f, 9.01f, -1f, -1f, 9.57f, -1f, -1f, 10.15f, -1f, -1f, 10.7f),
                                arrayOf(3.63f, 4.74f, 5.86f, 6.87f, 7.65f, 8.23f, 8.68f, 9.06f, 9.39f, 9.7f, 9.98f, 10.24f, 10.48f, -1f, -1f, 11.18f, -1f, -1f, 11.88f, -1f, -1f, 12.61f, -1f, -1f, 13.31f),
                                arrayOf(4.1f, 5.35f, 6.6f, 7.73f, 8.59f, 9.23f, 9.73f, 10.15f, 10.51f, 10.86f, 11.16f, 11.46f, 11.73f, -1f, -1f, 12.5f, -1f, -1f, 13.29f, -1f, -1f, 14.12f, -1f, -1f, 14.92f)
                            )
                        }
                    }
                }
            }
        }
        // Here gender 1 chooses the first block and every other gender value falls to the else
        // block.
        TYPE_1 -> {
            when (gender) {
                1 -> {
                    when (babyStandard) {
                        1 -> {
                            arrayOf(
                                arrayOf(45.4f, 49.8f, 53.0f, 55.6f, 57.8f, 59.6f, 61.2f, 62.7f, 64.0f, 65.3f, 66.5f, 67.7f, 68.9f, 70.0f, 71.0f, 72.0f, 73.0f, 74.0f, 74.9f, 75.8f, 76.7f, 77.5f, 78.4f, 79.2f, 80.0f),
                                arrayOf(47.3f, 51.7f, 55.0f, 57.7f, 59.9f, 61.8f, 63.5f, 65.0f, 66.4f, 67.7f, 69.0f, 70.3f, 71.4f, 72.6f, 73.7f, 74.8f, 75.8f, 76.8f, 77.8f, 78.8f, 79.7f, 80.6f, 81.5f, 82.3f, 83.2f),
                                arrayOf(51.0f, 55.6f, 59.1f, 61.9f, 64.3f, 66.2f, 68.0f, 69.6f, 71.1f, 72.6f, 73.9f, 75.3f, 76.6f, 77.8f, 79.1f, 80.2f, 81.4f, 82.5f, 83.6f, 84.7f, 85.7f, 86.7f, 87.7f, 88.7f, 89.6f),
                                arrayOf(52.9f, 57.6f, 61.1f, 64.0f, 66.4f, 68.5f, 70.3f, 71.9f, 73.5f, 75.0f, 76.4f, 77.8f, 79.2f, 80.5f, 81.7f, 83.0f, 84.2f, 85.4f, 86.5f, 87.6f, 88.7f, 89.8f, 90.8f, 91.9f, 92.9f)
                            )
                        }
                        else -> {
                            // Same sparse layout as the other non-1 tables: -1 in columns 13, 14,
                            // 16, 17, 19, 20, 22 and 23.
                            arrayOf(
                                arrayOf(46.4f, 49.8f, 53.2f, 56.3f, 58.8f, 60.8f, 62.3f, 63.6f, 64.8f, 66.1f, 67.3f, 68.6f, 69.7f, -1f, -1f, 72.9f, -1f, -1f, 75.6f, -1f, -1f, 78.1f, -1f, -1f, 80.5f),
                                arrayOf(48.0f, 51.7f, 55.3f, 58.4f, 61.0f, 62.9f, 64.5f, 65.9f, 67.2f, 68.5f, 69.8f, 71.1f, 72.3f, -1f, -1f, 75.6f, -1f, -1f, 78.5f, -1f, -1f, 81.2f, -1f, -1f, 83.8f),
                                arrayOf(51.4f, 55.7f, 59.6f, 62.8f, 65.4f, 67.4f, 69.1f, 70.6f, 72.1f, 73.6f, 75.0f, 76.4f, 77.7f, -1f, -1f, 81.4f, -1f, -1f, 84.6f, -1f, -1f, 87.7f, -1f, -1f, 90.7f),
                                arrayOf(53.2f, 57.8f, 61.8f, 65.1f, 67.7f, 69.8f, 71.5f, 73.1f, 74.7f, 76.2f, 77.7f, 79.2f, 80.5f, -1f, -1f, 84.3f, -1f, -1f, 87.7f, -1f, -1f, 91.1f, -1f, -1f, 94.3f)
                            )
                        }
                    }
                }
                else -> {
                    when (babyStandard) {
                        1 -> {
                            arrayOf(
                                arrayOf(46.1f, 50.8f, 54.4f, 57.3f, 59.7f, 61.7f, 63.3f, 64.8f, 66.2f, 67.5f, 68.7f, 69.9f, 71.0f, 72.1f, 73.1f, 74.1f, 75.0f, 76.0f, 76.9f, 77.7f, 78.6f, 79.4f, 80.2f, 81.0f, 81.7f),
                                arrayOf(48.0f, 52.8f, 56.4f, 59.4f, 61.8f, 63.8f, 65.5f, 67.0f, 68.4f, 69.7f, 71.0f, 72.2f, 73.4f, 74.5f, 75.6f, 76.6f, 77.6f, 78.6f, 79.6f, 80.5f, 81.4f, 82.3f, 83.1f, 83.9f, 84.8f),
                                arrayOf(51.8f, 56.7f, 60.4f, 63.5f, 66.0f, 68.0f, 69.8f, 71.3f, 72.8f, 74.2f, 75.6f, 76.9f, 78.1f, 79.3f, 80.5f, 81.7f, 82.8f, 83.9f, 85.0f, 86.0f, 87.0f, 88.0f, 89.0f, 89.9f, 90.9f),
                                arrayOf(53.7f, 58.6f, 62.4f, 65.5f, 68.0f, 70.1f, 71.9f, 73.5f, 75.0f, 76.5f, 77.9f, 79.2f, 80.5f, 81.8f, 83.0f, 84.2f, 85.4f, 86.5f, 87.7f, 88.8f, 89.8f, 90.9f, 91.9f, 92.9f, 93.9f)
                            )
                        }
                        else -> {
                            arrayOf(
                                arrayOf(46.9f, 50.7f, 54.3f, 57.5f, 60.1f, 62.1f, 63.7f, 65.0f, 66.3f, 67.6f, 68.9f, 70.1f, 71.2f, -1f, -1f, 74.0f, -1f, -1f, 76.6f, -1f, -1f, 79.1f, -1f, -1f, 81.6f),
                                arrayOf(48.6f, 52.7f, 56.5f, 59.7f, 62.3f, 64.4f, 66.0f, 67.4f, 68.7f, 70.1f, 71.4f, 72.7f, 73.8f, -1f, -1f, 76.9f, -1f, -1f, 79.6f, -1f, -1f, 82.3f, -1f, -1f, 85.1f),
                                arrayOf(52.2f, 56.9f, 61.0f, 64.3f, 66.9f, 69.1f, 70.8f, 72.3f, 73.7f, 75.2f, 76.6f, 78.0f, 79.3f, -1f, -1f, 82.8f, -1f, -1f, 85.8f, -1f, -1f, 89.0f, -1f, -1f, 92.1f),
                                arrayOf(54.0f, 59.0f, 63.3f, 66.6f, 69.3f, 71.5f, 73.3f, 74.8f, 76.3f, 77.8f, 79.3f, 80.8f, 82.1f, -1f, -1f, 85.8f, -1f, -1f, 89.1f, -1f, -1f, 92.4f, -1f, -1f, 95.8f)
                            )
                        }
                    }
                }
            }
        }
        // Head-size tables follow the same gender rule as length (gender 1 first) and the same
        // dense-versus-sparse split on babyStandard.
        TYPE_2 -> {
            when (gender) {
                1 -> {
                    when (babyStandard) {
                        1 -> {
                            arrayOf(
                                arrayOf(31.5f, 34.2f, 35.8f, 37.1f, 38.1f, 38.9f, 39.6f, 40.2f, 40.7f, 41.2f, 41.5f, 41.9f, 42.2f, 42.4f, 42.7f, 42.9f, 43.1f, 43.3f, 43.5f, 43.6f, 43.8f, 44.0f, 44.1f, 44.3f, 44.4f),
                                arrayOf(32.7f, 35.4f, 37.0f, 38.3f, 39.3f, 40.2f, 40.9f, 41.5f, 42.0f, 42.5f, 42.9f, 43.2f, 43.5f, 43.8f, 44.1f, 44.3f, 44.5f, 44.7f, 44.9f, 45.0f, 45.2f, 45.3f, 45.5f, 45.6f, 45.8f),
                                arrayOf(35.1f, 37.7f, 39.5f, 40.8f, 41.8f, 42.7f, 43.5f, 44.1f, 44.7f, 45.2f, 45.6f, 45.9f, 46.3f, 46.5f, 46.8f, 47.0f, 47.2f, 47.4f, 47.6f, 47.8f, 48.0f, 48.1f, 48.3f, 48.4f, 48.6f),
                                arrayOf(36.2f, 38.9f, 40.7f, 42.0f, 43.1f, 44.0f, 44.8f, 45.5f, 46.0f, 46.5f, 46.9f, 47.3f, 47.6f, 47.9f, 48.2f, 48.4f, 48.6f, 48.8f, 49.0f, 49.2f, 49.4f, 49.5f, 49.7f, 49.8f, 50.0f)
                            )
                        }
                        else -> {
                            arrayOf(
                                arrayOf(31.6f, 33.8f, 35.6f, 37.1f, 38.3f, 39.2f, 40.0f, 40.7f, 41.2f, 41.7f, 42.1f, 42.4f, 42.7f, -1f, -1f, 43.4f, -1f, -1f, 43.9f, -1f, -1f, 44.4f, -1f, -1f, 44.8f),
                                arrayOf(32.8f, 35.0f, 36.8f, 38.3f, 39.5f, 40.4f, 41.2f, 41.8f, 42.4f, 42.9f, 43.3f, 43.6f, 43.9f, -1f, -1f, 44.6f, -1f, -1f, 45.1f, -1f, -1f, 45.6f, -1f, -1f, 46.0f),
                                arrayOf(35.2f, 37.4f, 39.3f, 40.8f, 41.9f, 42.9f, 43.7f, 44.4f, 44.9f, 45.4f, 45.8f, 46.2f, 46.5f, -1f, -1f, 47.2f, -1f, -1f, 47.7f, -1f, -1f, 48.2f, -1f, -1f, 48.6f),
                                arrayOf(36.4f, 38.6f, 40.5f, 42.1f, 43.3f, 44.3f, 45.1f, 45.7f, 46.3f, 46.8f, 47.2f, 47.5f, 47.8f, -1f, -1f, 48.5f, -1f, -1f, 49.1f, -1f, -1f, 49.6f, -1f, -1f, 50.0f)
                            )
                        }
                    }
                }
                else -> {
                    when (babyStandard) {
                        1 -> {
                            arrayOf(
                                arrayOf(31.9f, 34.9f, 36.8f, 38.1f, 39.2f, 40.1f, 40.9f, 41.5f, 42.0f, 42.5f, 42.9f, 43.2f, 43.5f, 43.8f, 44.0f, 44.2f, 44.4f, 44.6f, 44.7f, 44.9f, 45.0f, 45.2f, 45.3f, 45.4f, 45.5f),
                                arrayOf(33.2f, 36.1f, 38.0f, 39.3f, 40.4f, 41.4f, 42.1f, 42.7f, 43.3f, 43.7f, 44.1f, 44.5f, 44.8f, 45.0f, 45.3f, 45.5f, 45.7f, 45.9f, 46.0f, 46.2f, 46.4f, 46.5f, 46.6f, 46.8f, 46.9f),
                                arrayOf(35.7f, 38.4f, 40.3f, 41.7f, 42.8f, 43.8f, 44.6f, 45.2f, 45.8f, 46.3f, 46.7f, 47.0f, 47.4f, 47.6f, 47.9f, 48.1f, 48.3f, 48.5f, 48.7f, 48.9f, 49.0f, 49.2f, 49.3f, 49.5f, 49.6f),
                                arrayOf(37.0f, 39.6f, 41.5f, 42.9f, 44.0f, 45.0f, 45.8f, 46.4f, 47.0f, 47.5f, 47.9f, 48.3f, 48.6f, 48.9f, 49.2f, 49.4f, 49.6f, 49.8f, 50.0f, 50.2f, 50.4f, 50.5f, 50.7f, 50.8f, 51.0f)
                            )
                        }
                        else -> {
                            arrayOf(
                                arrayOf(32.1f, 34.5f, 36.4f, 37.9f, 39.2f, 40.2f, 41.0f, 41.7f, 42.2f, 42.7f, 43.1f, 43.5f, 43.8f, -1f, -1f, 44.5f, -1f, -1f, 45.0f, -1f, -1f, 45.5f, -1f, -1f, 45.9f),
                                arrayOf(33.3f, 35.7f, 37.6f, 39.2f, 40.4f, 41.5f, 42.3f, 42.9f, 43.5f, 44.0f, 44.4f, 44.8f, 45.1f, -1f, -1f, 45.7f, -1f, -1f, 46.3f, -1f, -1f, 46.7f, -1f, -1f, 47.1f),
                                arrayOf(35.7f, 38.2f, 40.2f, 41.8f, 43.1f, 44.1f, 44.9f, 45.5f, 46.1f, 46.6f, 47.0f, 47.4f, 47.7f, -1f, -1f, 48.4f, -1f, -1f, 48.9f, -1f, -1f, 49.4f, -1f, -1f, 49.8f),
                                arrayOf(36.8f, 39.4f, 41.5f, 43.2f, 44.5f, 45.5f, 46.3f, 46.9f, 47.5f, 48.0f, 48.4f, 48.8f, 49.1f, -1f, -1f, 49.7f, -1f, -1f, 50.2f, -1f, -1f, 50.7f, -1f, -1f, 51.1f)
                            )
                        }
                    }
                }
            }
        }
        else -> null
    }
}

/**
 * 计算宝宝月龄
 */
fun formatBabyAge(babyBirthday: Int?, containDays: Boolean = false): String? {
    // Returns "0天" for a missing birthday or a non-positive one, so the function never returns
    // null even though its type allows it.
    if (babyBirthday == null || babyBirthday <= 0) return "0天"
    val birthdayStr = babyBirthday.toString()
    // The birthday is read as decimal digits yyyyMMdd. Fewer than eight digits makes substring
    // throw, and this is not caught. Digits past the eighth are ignored.
    val babyYear = birthdayStr.substring(IntRange(0, 3)).toInt()
    val babyMonth = birthdayStr.substring(IntRange(4, 5)).toInt()
    val babyDay = birthdayStr.substring(IntRange(6, 7)).toInt()
    // Calendar months start at 0, which is why one is subtracted from the parsed month.
    val scheduledDate: Calendar = GregorianCalendar(babyYear, babyMonth - 1, babyDay)
    val currentDate: Calendar = Calendar.getInstance()
    // Raw field differences can each be negative. The borrow steps below make days and month
    // non-negative before the result is formatted.
    var days: Int = currentDate[Calendar.DAY_OF_MONTH] - scheduledDate[Calendar.DAY_OF_MONTH]
    var month: Int = currentDate[Calendar.MONTH] - scheduledDate[Calendar.MONTH]
    var year: Int = currentDate[Calendar.YEAR] - scheduledDate[Calendar.YEAR]
    //若日期小于，则从月份借一个月来加
    if (days < 0) {
        month--
        currentDate.add(
            Calendar.MONTH,
            -1
        ) // 得到上一个月,用来得到上个月的天数。
        // Borrowed days use the length of the month before today. For example, born 2023-01-15 and
        // today 2024-03-10: days starts at -5 and month at 2, which becomes 1. February 2024 has
        // 29 days, so days becomes 24 and year stays 1, giving "1岁1个月".
        days += currentDate.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
    if (month < 0) {// 若月份小于，则从年份借1，相当于月份+12
        // Here month is between -12 and -1, so adding 12 gives 0 to 11. The modulo then leaves the
        // value unchanged.
        month = (month + 12) % 12
        year--
    }
    // Under one month, only days are shown. Under one year, months and days are shown. At a year
    // or more, days appear only when containDays is true, so the example above gives "1岁1个月24天"
    // with it set.
    if (year == 0 && month == 0) return "${days}天"
    if (year == 0) return "${month}个月${days}天"
    if (containDays) return "${year}岁${month}个月${days}天"
    return "${year}岁${month}个月"
}

/**
 * 计算月龄
 */
fun getBabyAgeInMonths(babyBirthday: Int?): Int {
    // Uses the same parsing and borrowing as formatBabyAge but drops the day remainder. The same
    // eight-digit precondition applies, and null or non-positive input returns 0.
    if (babyBirthday == null || babyBirthday <= 0) return 0
    val birthdayStr = babyBirthday.toString()
    val babyYear = birthdayStr.substring(IntRange(0, 3)).toInt()
    val babyMonth = birthdayStr.substring(IntRange(4, 5)).toInt()
    val babyDay = birthdayStr.substring(IntRange(6, 7)).toInt()
    val scheduledDate: Calendar = GregorianCalendar(babyYear, babyMonth - 1, babyDay)
    val currentDate: Calendar = Calendar.getInstance()
    var days: Int = currentDate[Calendar.DAY_OF_MONTH] - scheduledDate[Calendar.DAY_OF_MONTH]
    var month: Int = currentDate[Calendar.MONTH] - scheduledDate[Calendar.MONTH]
    var year: Int = currentDate[Calendar.YEAR] - scheduledDate[Calendar.YEAR]
    //若日期小于，则从月份借一个月来加
    if (days < 0) {
        month--
        currentDate.add(
            Calendar.MONTH,
            -1
        ) // 得到上一个月,用来得到上个月的天数。
        // The previous month's length is added when the day of month has not yet been reached.
        // This lowers the month count by one until the birthday's day comes round.
        days += currentDate.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
    if (month < 0) {// 若月份小于，则从年份借1，相当于月份+12
        month = (month + 12) % 12
        year--
    }
    // Whole months lived. With birth 2023-01-15 and today 2024-03-10 this gives 1 × 12 + 1 = 13.
    return year * 12 + month
}

/**
 * 获取中位数曲线图数据
 *
 * @param type        0体重，1身长，2头围，其他值返回 null
 * @param gender      性别
 * @param babyStandard 为 1 时使用逐月数据
 */
fun getMedianCurve(type: Int, gender: Int, babyStandard: Int): Array<Float>? {
    // Returns one 25-entry row chosen by type, gender and babyStandard, using the same gender rule
    // as getPercentileTable: gender 0 first for weight, gender 1 first for length and head size.
    // Unlike the percentile tables, every entry here holds a value, including the sparse-standard
    // branches.
    return when (type) {
        TYPE_0 -> when (gender) {
            0 -> when (babyStandard) {
                1 -> {
                    arrayOf(3.3f, 4.5f, 5.6f, 6.4f, 7.0f, 7.5f, 7.9f, 8.3f, 8.6f, 8.9f, 9.2f, 9.4f, 9.6f, 9.9f, 10.1f, 10.3f, 10.5f, 10.7f, 10.9f, 11.1f, 11.3f, 11.5f, 11.8f, 12.0f, 12.2f)
                }
                else -> {
                    // The non-1 standard fills columns 13, 14, 16, 17, 19, 20, 22 and 23 with
                    // values, where the matching percentile table has -1. A curve drawn from this
                    // row therefore has no gaps.
                    arrayOf(
                        3.32f,
                        4.51f,
                        5.68f,
                        6.7f,
                        7.45f,
                        8.0f,
                        8.41f,
                        8.76f,
                        9.05f,
                        9.33f,
                        9.58f,
                        9.83f,
                        10.05f,
                        10.2f,
                        10.4f,
                        10.68f,
                        10.8f,
                        11.0f,
                        11.29f,
                        11.4f,
                        11.6f,
                        11.93f,
                        12.0f,
                        12.0f,
                        12.54f
                    )
                }
            }
            else -> when (babyStandard) {
                1 -> {
                    arrayOf(3.2f, 4.2f, 5.1f, 5.8f, 6.4f, 6.9f, 7.3f, 7.6f, 7.9f, 8.2f, 8.5f, 8.7f, 8.9f, 9.2f, 9.4f, 9.6f, 9.8f, 10.0f, 10.2f, 10.4f, 10.6f, 10.9f, 11.1f, 11.3f, 11.5f)
                }
                else -> {
                    arrayOf(
                        3.21f,
                        4.2f,
                        5.21f,
                        6.13f,
                        6.83f,
                        7.36f,
                        7.77f,
                        8.11f,
                        8.41f,
                        8.69f,
                        8.94f,
                        9.18f,
                        9.4f,
                        9.6f,
                        9.8f,
                        10.02f,
                        10.2f,
                        10.4f,
                        10.65f,
                        10.8f,
                        11.0f,
                        11.3f,
                        11.5f,
                        11.7f,
                        11.92f
                    )
                }
            }
        }
        // Length uses gender 1 for the first branch.
        TYPE_1 -> when (gender) {
            1 -> when (babyStandard) {
                1 -> {
                    arrayOf(49.1f, 53.7f, 57.1f, 59.8f, 62.1f, 64.0f, 65.7f, 67.3f, 68.7f, 70.1f, 71.5f, 72.8f, 74.0f, 75.2f, 76.4f, 77.5f, 78.6f, 79.7f, 80.7f, 81.7f, 82.7f, 83.7f, 84.6f, 85.5f, 86.4f)
                }
                else -> {
                    arrayOf(49.7f, 53.7f, 57.4f, 60.6f, 63.1f, 65.2f, 66.8f, 68.2f, 69.6f, 71.0f, 72.4f, 73.7f, 75.0f, 76.0f, 77.0f, 78.5f, 79.0f, 80.0f, 81.5f, 82.0f, 83.0f, 84.4f, 85.0f, 86.0f, 87.2f)
                }
            }
            else -> when (babyStandard) {
                1 -> {
                    arrayOf(49.9f, 54.7f, 58.4f, 61.4f, 63.9f, 65.9f, 67.6f, 69.2f, 70.6f, 72.0f, 73.3f, 74.5f, 75.7f, 76.9f, 78.0f, 79.1f, 80.2f, 81.2f, 82.3f, 83.2f, 84.2f, 85.1f, 86.0f, 86.9f, 87.8f)
                }
                else -> {
                    // This else-branch row repeats the second row of the matching percentile table
                    // in its filled columns and adds values for the columns that table marks -1.
                    arrayOf(48.6f, 52.7f, 56.5f, 59.7f, 62.3f, 64.4f, 66.0f, 67.4f, 68.7f, 70.1f, 71.4f, 72.7f, 73.8f, 74.0f, 75.0f, 76.9f, 77.0f, 78.0f, 79.6f, 80.0f, 81.0f, 82.3f, 83.0f, 84.0f, 85.1f)
                }
            }
        }
        // Head size also uses gender 1 for the first branch.
        TYPE_2 -> when (gender) {
            1 -> when (babyStandard) {
                1 -> {
                    arrayOf(33.9f, 36.5f, 38.3f, 39.5f, 40.6f, 41.5f, 42.2f, 42.8f, 43.4f, 43.8f, 44.2f, 44.6f, 44.9f, 45.2f, 45.4f, 45.7f, 45.9f, 46.1f, 46.2f, 46.4f, 46.6f, 46.7f, 46.9f, 47.0f, 47.2f)
                }
                else -> {
                    arrayOf(34.0f, 36.2f, 38.0f, 39.5f, 40.7f, 41.6f, 42.4f, 43.1f, 43.6f, 44.1f, 44.5f, 44.9f, 45.1f, 45.0f, 45.0f, 45.8f, 46.0f, 46.0f, 46.4f, 46.0f, 46.0f, 46.9f, 47.0f, 47.0f, 47.3f)
                }
            }
            else -> when (babyStandard) {
                1 -> {
                    arrayOf(34.5f, 37.3f, 39.1f, 40.5f, 41.6f, 42.6f, 43.3f, 44.0f, 44.5f, 45.0f, 45.4f, 45.8f, 46.1f, 46.3f, 46.6f, 46.8f, 47.0f, 47.2f, 47.4f, 47.5f, 47.7f, 47.8f, 48.0f, 48.1f, 48.3f)
                }
                else -> {
                    arrayOf(34.5f, 36.9f, 38.9f, 40.5f, 41.7f, 42.7f, 43.6f, 44.2f, 44.8f, 45.3f, 45.7f, 46.1f, 46.0f, 46.0f, 46.4f, 47.0f, 47.0f, 47.0f, 47.6f, 48.0f, 48.0f, 48.0f, 48.0f, 48.0f, 48.4f)
                }
            }
        }
        else -> null
    }
}

/**
 * 获取体重上升指数icon
 */
fun getWeightTrendIcon(code: Int, context: Context): Drawable? {
    // Only WEIGHT_DOWN and WEIGHT_UP have icons. Code 0 and every other code return null, so
    // callers must handle a missing drawable.
    return when (code) {
        WEIGHT_DOWN -> ContextCompat.getDrawable(context, R.drawable.my1_icon_weight_down)
        WEIGHT_UP -> ContextCompat.getDrawable(context, R.drawable.my1_icon_weight_up)
        else -> null
    }
}

/**
 * Builds two straight lines of predicted weight, one point for each integer x from min to max
 * inclusive. The slopes 0.5 and 0.35 per step equal the per-week growth values of the
 * standard-weight BMI band in getBmiStandard.
 */
fun getWeightGainRange(weightBeforePregnancy: Float, min: Int, max: Int): ArrayList<ArrayList<Float>> {
    val maxLine = ArrayList<Float>()
    val minLine = ArrayList<Float>()
    // Each list gets max - min + 1 points, and both lists are empty when min > max. For example,
    // weight 50 with min 0 and max 2 gives the upper line [50, 50.5, 51] and the lower line [50,
    // 50.35, 50.7].
    for (x in min..max) {
        maxLine.add(weightBeforePregnancy + 0.5f * x)
        minLine.add(weightBeforePregnancy + 0.35f * x)
    }
    // The order is fixed: index 0 holds the upper (0.5) line and index 1 the lower (0.35) line.
    return arrayListOf(maxLine, minLine)

}

/**
 * 获取体重上升指数颜色
 */
fun getWeightStatusColor(code: Int, context: Context): Int {
    // Code 0 and any unknown code both map to color_83D8AF. Only WEIGHT_UP and WEIGHT_DOWN get
    // their own colours.
    return when (code) {
        0 -> ContextCompat.getColor(context, R.color.color_83D8AF)
        WEIGHT_UP -> ContextCompat.getColor(context, R.color.color_EF80A8)
        WEIGHT_DOWN -> ContextCompat.getColor(context, R.color.color_F5A7C2)
        else -> ContextCompat.getColor(context, R.color.color_83D8AF)
    }
}

//获取孕妇BMI标准建议增重
fun getBmiStandard(bmi: Float): PregnantWomanBmiBean {
    // Splits the recommended total gain into two stages. The 28-week stage is assumed to grow at
    // the per-week rate, and whatever is left is spread over the 11 weeks of the early stage.
    val growthWeeks = 28f //孕中晚期比孕早期多28周
    val lessWeeks = 11f //孕早期
    // BMI bands are checked in order: below 18.5; 18.5 up to and including 24.9; above 24.9 and
    // below 30; everything else. A value such as 24.95 lands in the third band. NaN fails every
    // comparison and reaches the last band.
    if (bmi < 18.5) {//体重不足
        return PregnantWomanBmiBean(
            12.5f,
            18.0f,
            0.44f,
            0.58f,
            "体重不足"
        ).apply {
            // The early-stage total is the whole gain less 28 weeks at the growth rate. It must be
            // assigned before the per-week lines, because those divide it. For example, minWeight
            // 12.5 with minGrowth 0.44 leaves 12.5 − 12.32 = 0.18, and 0.18 / 11 ≈ 0.016 per week.
            minWeight12weeks = minWeight - minGrowth * growthWeeks
            maxWeight12weeks = maxWeight - maxGrowth * growthWeeks
            minGrowthLess12weeks = minWeight12weeks / lessWeeks
            maxGrowthLess12weeks = maxWeight12weeks / lessWeeks
        }
    } else if (bmi <= 24.9) {//标准体重
        return PregnantWomanBmiBean(
            11.5f,
            16.0f,
            0.35f,
            0.50f,
            "标准体重",
        ).apply {
            // The early-stage totals must be computed before the per-week values. Reversing these
            // lines would divide the property's earlier value instead of the new total.
            minWeight12weeks = minWeight - minGrowth * growthWeeks
            maxWeight12weeks = maxWeight - maxGrowth * growthWeeks
            minGrowthLess12weeks = minWeight12weeks / lessWeeks
            maxGrowthLess12weeks = maxWeight12weeks / lessWeeks
        }
    } else if (bmi < 30) {//超重
        return PregnantWomanBmiBean(
            7.0f,
            11.5f,
            0.23f,
            0.33f,
            "超重",
        ).apply {
            minWeight12weeks = minWeight - minGrowth * growthWeeks
            maxWeight12weeks = maxWeight - maxGrowth * growthWeeks
            minGrowthLess12weeks = minWeight12weeks / lessWeeks
            maxGrowthLess12weeks = maxWeight12weeks / lessWeeks
        }
    } else {//肥胖
        return PregnantWomanBmiBean(
            5.0f,
            9.0f,
            0.17f,
            0.27f,
            "肥胖",
        ).apply {
            // Same derivation as the other bands. For example, 5.0 − 0.17 × 28 = 0.24 and 9.0 −
            // 0.27 × 28 = 1.44, which spread over 11 weeks give about 0.022 and 0.131 per week.
            minWeight12weeks = minWeight - minGrowth * growthWeeks
            maxWeight12weeks = maxWeight - maxGrowth * growthWeeks

            minGrowthLess12weeks = minWeight12weeks / lessWeeks
            maxGrowthLess12weeks = maxWeight12weeks / lessWeeks
        }
    }
}
