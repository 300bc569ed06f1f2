package com.sl.module_mother.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 体征指标
 */
@Parcelize
data class PregnantWomanWeeksBean(
    val bmi: Float,
    val createTime: String,
    val id: Long,
    val pregnancyDay: Int,
    val pregnancyWeek: Int,//怀孕周数
    val userId: Long,
    val userType: Int,
    val weight: Float
) : Parcelable
