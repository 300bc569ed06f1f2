package com.dralerex.drasalor.android.lib_common.utils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 跳绳等页面的数字显示：千分位（1234 → "1,234"），小数最多两位；卡路里保留一位小数。
 * Kotlin 里可写 `NumberFormatter.format(x)` 或 `NumberFormatter.formatter.format(x)`，Java 用 `NumberFormatter.Companion`。
 */
class NumberFormatter {

    /** 千分位，小数最多两位（去掉末尾的 0）；null 为 "0"。 */
    fun format(value: Number?): String = pattern("#,##0.##").format(toDouble(value))

    /** 取整后的千分位；null 为 "0"。 */
    fun formatThousands(value: Number?): String = pattern("#,##0").format(toDouble(value))

    fun formatThousands(value: String?): String = formatThousands(value?.trim()?.toDoubleOrNull())

    /** 卡路里：千分位，保留一位小数（12 → "12.0"）。 */
    fun formatCalorie(value: Number?): String = pattern("#,##0.0").format(toDouble(value))

    private fun toDouble(value: Number?): Double = value?.toDouble() ?: 0.0

    private fun pattern(p: String): DecimalFormat =
        DecimalFormat(p, DecimalFormatSymbols(Locale.US)).apply { roundingMode = RoundingMode.HALF_UP }

    companion object {
        @JvmField
        val formatter = NumberFormatter()

        fun format(value: Number?): String = formatter.format(value)

        fun formatThousands(value: Number?): String = formatter.formatThousands(value)

        fun formatThousands(value: String?): String = formatter.formatThousands(value)

        fun formatCalorie(value: Number?): String = formatter.formatCalorie(value)
    }
}
