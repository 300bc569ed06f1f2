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
    val HeDescDo: String,
    val HeDescIn: String,
    var HeDoMi1Val: Float,
    var HeDoPl1Val: Float,
    var HeInMi1Val: Float,
    var HeInPl1Val: Float,
    val HePeDescDo: String,
    val HePeDescIn: String,
    var HePeDoMi1Val: Float,
    var HePeDoPl1Val: Float,
    var HePeInMi1Val: Float,
    var HePeInPl1Val: Float,
    val HePeValRaDo: Int,
    val HePeValRaIn: Int,
    val HeValRaDo: Int,
    val HeValRaIn: Int,
    val WeDescDo: String,
    val WeDescIn: String,
    var WeDoMi1Val: Float,
    var WeDoPl1Val: Float,
    var WeInMi1Val: Float,
    var WeInPl1Val: Float,
    val WeValRaDo: Int,
    val WeValRaIn: Int,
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
     * Collapses the five-level status scale: 3 gives 0, 4–5 give 2, and everything else, including
     * 1–2 and out-of-range values, gives 1.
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

    fun getStatusImg(context: Context, status: Int): Drawable? {
        return when {
            status == 3 -> null
            status > 3 -> ContextCompat.getDrawable(context, R.drawable.my1_icon_weight_down)
            else -> ContextCompat.getDrawable(context, R.drawable.my1_icon_weight_up)
        }
    }

    fun getStatusColor(context: Context?, status: Int): Int {
        // With no context, no resource can be resolved, so a fixed parsed color is returned
        // whatever the status.
        return if (context == null) Color.parseColor("#DF6D7A") else {
            when {
                status == 3 -> ContextCompat.getColor(context, R.color.color_A7E8DD)
                status > 3 -> ContextCompat.getColor(context, R.color.color_E59DA4)
                else -> ContextCompat.getColor(context, R.color.color_DF6D7A)
            }
        }
    }

    /**
     * Codes outside 1–5 fall back to the label for 3.
     */
    fun weightStatus(status: Int): String = when (status) {
        1 -> "过高"
        2 -> "偏高"
        3 -> "正常"
        4 -> "偏轻"
        5 -> "过轻"
        else -> "正常"
    }

    fun heightStatus(status: Int): String = when (status) {
        1 -> "过高"
        2 -> "偏高"
        3 -> "正常"
        4 -> "偏轻"
        5 -> "过轻"
        else -> "正常"
    }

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
     * result. With weight 7.0, WeInMi1Val 7.5 and status 4, the result is 0.5. Unlike the height
     * and head diffs, this one is not rounded.
     */
    fun getStatusWeightDiff(status: Int, standard: Int): Float {
        when (standard) {
            1 -> when (status) {
                3 -> return 0f
                else -> return if (status > 3) WeInMi1Val - weight else weight - WeInPl1Val
            }

            2 -> when (status) {
                3 -> return 0f
                else -> return if (status > 3) WeDoMi1Val - weight else weight - WeDoPl1Val
            }

            else ->
                return 0f
        }
    }


    /**
     * Same rules as the weight diff, rounded to one decimal. A null height counts as 0, so status
     * 4 then returns the whole lower bound.
     */
    fun getHeightDiff(status: Int, standard: Int): Float {
        when (standard) {
            1 -> when (status) {
                3 -> return 0f
                else -> return if (status > 3) roundToFloat(HeInMi1Val - (height ?: 0f), 1) else roundToFloat((height ?: 0f) - HeInPl1Val, 1)
            }

            2 -> when (status) {
                3 -> return 0f
                else -> return if (status > 3) roundToFloat(HeDoMi1Val - (height ?: 0f), 1) else roundToFloat((height ?: 0f) - HeDoPl1Val, 1)
            }

            else ->
                return 0f
        }
    }


    /**
     * Same rules for head perimeter, rounded to one decimal, with null read as 0.
     */
    fun getHeadSizeDiff(status: Int, standard: Int): Float {
        when (standard) {
            1 -> when (status) {
                3 -> return 0f
                else -> return if (status > 3) roundToFloat(HePeInMi1Val - (headPerimeter ?: 0f), 1) else roundToFloat((headPerimeter ?: 0f) - HePeInPl1Val, 1)
            }

            2 -> when (status) {
                3 -> return 0f
                else -> return if (status > 3) roundToFloat(HePeDoMi1Val - (headPerimeter ?: 0f), 1) else roundToFloat((headPerimeter ?: 0f) - HePeDoPl1Val, 1)
            }

            else ->
                return 0f
        }
    }
}
