package com.sl.module_mother.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 孕期体重变化
 */
@Parcelize
data class PregnantWomanLastItemBean(
    val age: Int,
    val bmiNow: Float,
    val bmiOld: Float,
    val bodyType: Int,
    val bodyTypeOld: String,
    val height: Int,
    val sex: Int,
    val status: String,
    val times: Int,
    val upGoalMax: Float,
    val upGoalMin: Float,
    val weekWeightUpMax: Float,
    val weekWeightUpMin: Float,
    val weightNow: Float,
    val weightOld: Float
) : Parcelable
