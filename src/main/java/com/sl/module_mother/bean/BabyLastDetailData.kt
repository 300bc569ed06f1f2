/*
 * Holds a baby's latest weight, height and head perimeter together with -1SD and +1SD reference
 * bounds for each, under two standards. It turns numeric status codes into labels, icons, colours
 * and gaps from the band. Across these methods, status 3 means within range, codes above 3 fall on
 * the low side, and every other code falls on the high side. The diff methods choose their bounds
 * from a standard argument of 1 or 2 and subtract the measurement from the bound it has crossed.
 */
package com.sl.module_mother.bean

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Parcelable
import androidx.core.content.ContextCompat
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.base.UnitConverter.roundToFloat
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BabyLastDetailData(
    var weightDomesticMinus1SDValue: String? = "",
    var weightDomesticPlus1SDValue: String? = "",
    var weightInternationalMinus1SDValue: String? = "",
    var weightInternationalPlus1SDValue: String? = "",
    val heDescDo: String,
    val heDescIn: String,
    var heDoMi1Val: Float,
    var heDoPl1Val: Float,
    var heInMi1Val: Float,
    var heInPl1Val: Float,
    val hePeDescDo: String,
    val hePeDescIn: String,
    var hePeDoMi1Val: Float,
    var hePeDoPl1Val: Float,
    var hePeInMi1Val: Float,
    var hePeInPl1Val: Float,
    val hePeValRaDo: Int,
    val hePeValRaIn: Int,
    val heValRaDo: Int,
    val heValRaIn: Int,
    val weDescDo: String,
    val weDescIn: String,
    var weDoMi1Val: Float,
    var weDoPl1Val: Float,
    var weInMi1Val: Float,
    var weInPl1Val: Float,
    val weValRaDo: Int,
    val weValRaIn: Int,
    val birthday: Int,
    var day: Int,
    val headPerimeter: Float?,
    var height: Float?,
    var month: Int,
    val monthAge: Int,
    val sex: Int,
    var weight: Float,
    var weightChangeByUnit: String?,
    val year: Int,
    var time: String?,
) : Parcelable {

    /**
     * Sorts a status into three groups: 3 gives 0, above 3 gives 2, and anything else, including 0
     * or negative values, gives 1. getStatusImg and getStatusColor use the same split.
     */
    fun getStatusCode(status: Int) = when {
        status == 3 -> 0
        status > 3 -> 2
        else -> 1
    }

    fun headPerimeterStr(): String? {
        return headPerimeter?.toString()
    }

    fun heightStr(): String? {
        return height?.toString()
    }

    /**
     * Status 3 returns null, so callers must handle a missing icon. Codes above 3 get the down
     * icon and all others the up icon.
     */
    fun getStatusImg(context: Context, status: Int): Drawable? {
        return when {
            status == 3 -> null
            status > 3 -> ContextCompat.getDrawable(context, R.drawable.my1_icon_weight_down)
            else -> ContextCompat.getDrawable(context, R.drawable.my1_icon_weight_up)
        }
    }

    fun getStatusColor(context: Context?, status: Int): Int {
        // Without a context, the method returns one fixed colour whatever the status.
        return if (context == null) Color.parseColor("#DF6D7A") else {
            when {
                status == 3 -> ContextCompat.getColor(context, R.color.color_A7E8DD)
                status > 3 -> ContextCompat.getColor(context, R.color.color_E59DA4)
                else -> ContextCompat.getColor(context, R.color.color_DF6D7A)
            }
        }
    }

    /**
     * Codes 1 to 5 run from highest to lowest, and any unknown code reads as normal.
     */
    fun weightStatus(status: Int): String = when (status) {
        1 -> "过高"
        2 -> "偏高"
        3 -> "正常"
        4 -> "偏轻"
        5 -> "过轻"
        else -> "正常"
    }

    /**
     * Uses the same labels and fallback as weightStatus.
     */
    fun heightStatus(status: Int): String = when (status) {
        1 -> "过高"
        2 -> "偏高"
        3 -> "正常"
        4 -> "偏轻"
        5 -> "过轻"
        else -> "正常"
    }

    /**
     * Follows the same 1 to 5 order but uses size words instead of height words.
     */
    fun headSizeStatus(status: Int): String = when (status) {
        1 -> "过大"
        2 -> "偏大"
        3 -> "正常"
        4 -> "偏小"
        5 -> "过小"
        else -> "正常"
    }

    /**
     * Standard 1 reads the international -1SD/+1SD bounds and 2 the domestic ones; any other
     * standard, or status 3, gives 0. Status above 3 returns the shortfall below the lower bound,
     * otherwise the excess over the upper bound, so a value inside the band gives a negative
     * result. With weight 7.0, weInMi1Val 7.5 and status 4, the result is 0.5. Unlike the height
     * and head diffs, this one is not rounded.
     */
    fun getStatusWeightDiff(status: Int, standard: Int): Float {
        when (standard) {
            1 -> when (status) {
                3 -> return 0f
                else -> return if (status > 3) weInMi1Val - weight else weight - weInPl1Val
            }

            2 -> when (status) {
                3 -> return 0f
                else -> return if (status > 3) weDoMi1Val - weight else weight - weDoPl1Val
            }

            else ->
                return 0f
        }
    }


    /**
     * Works like getStatusWeightDiff but passes the result through roundToFloat with 1. A null
     * height counts as 0, so with status 4 the result is the full lower bound. With height 60.0,
     * heInPl1Val 58.26, status 2 and standard 1, the difference before rounding is 1.74.
     */
    fun getHeightDiff(status: Int, standard: Int): Float {
        when (standard) {
            1 -> when (status) {
                3 -> return 0f
                else -> return if (status > 3) roundToFloat(heInMi1Val - (height ?: 0f), 1) else roundToFloat((height ?: 0f) - heInPl1Val, 1)
            }

            2 -> when (status) {
                3 -> return 0f
                else -> return if (status > 3) roundToFloat(heDoMi1Val - (height ?: 0f), 1) else roundToFloat((height ?: 0f) - heDoPl1Val, 1)
            }

            else ->
                return 0f
        }
    }


    /**
     * Works the same way for head perimeter, treating a null headPerimeter as 0. Standard 1 reads
     * the hePeIn bounds and standard 2 the hePeDo bounds.
     */
    fun getHeadSizeDiff(status: Int, standard: Int): Float {
        when (standard) {
            1 -> when (status) {
                3 -> return 0f
                else -> return if (status > 3) roundToFloat(hePeInMi1Val - (headPerimeter ?: 0f), 1) else roundToFloat((headPerimeter ?: 0f) - hePeInPl1Val, 1)
            }

            2 -> when (status) {
                3 -> return 0f
                else -> return if (status > 3) roundToFloat(hePeDoMi1Val - (headPerimeter ?: 0f), 1) else roundToFloat((headPerimeter ?: 0f) - hePeDoPl1Val, 1)
            }

            else ->
                return 0f
        }
    }
}
