package com.sl.module_mother.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Holds one measurement result exactly as supplied. Nothing here computes or checks values, so
 * differWeight is not derived from weight and lastWeight. All fields are non-null; an empty result
 * has zeros and empty texts.
 */
@Parcelize
data class LastEvaluateBean(
    //bmi
    val bmi: Float = 0f,
    //bmi状态编码
    val bmiStateCode: Int = 0,
    //骨量
    val boneWeight: Float = 0f,
    //骨量状态编码
    val boneWeightStateCode: Float = 0f,
    //测量日期
    val createTime: String = "",
    val deviceType: Int = 0,
    //比上次体重增长
    val differWeight: Float = 0f,
    //测量结果ID
    var evaluateId: Int = 0,
    //内脏脂肪等级
    val fatLevel: Int = 0,
    //内脏脂肪等级状态
    val fatLevelState: String = "",
    //体脂百分比
    val fatPercentage: Float = 0f,
    //脂肪重量
    val fatWeight: Double = 0.0,
    val isCheckedData: Boolean = false,
    //上次测量体重
    val lastWeight: Float = 0f,
    //肌肉量
    val muscleWeight: Float = 0f,
    //肌肉量状态码
    val muscleWeightStateCode: Float = 0f,
    //蛋白质
    val proteinWeight: Float = 0f,
    //蛋白质状态码
    val proteinWeightStateCode: Float = 0f,
    //测量得分
    val score: Int = 0,
    val swMax: Float = 0f,
    val swMin: Float = 0f,
    //内脏脂肪级别
    val visceralFatPercentage: Int = 0,
    val visceralFatPercentageStateCode: Float = 0f,
    //水分
    val waterWeight: Float = 0f,
    //水分状态码
    val waterWeightStateCode: Int = 0,
    //体重
    val weight: Float = 0f,
    //体重状态
    val weightState: String = "",
    //体重状态码
    val weightStateCode: Int = 0
) : Parcelable
