package com.sl.module_mother.bean

/**
 * Holds one measurement result exactly as supplied. Nothing here computes or checks values, so
 * differWeight is not derived from weight and lastWeight. All fields are non-null and have no
 * defaults.
 */
data class LastEvaluateBean(
    //bmi
    val bmi: Float,
    //bmi状态编码
    val bmiStateCode: Int,
    //骨量
    val boneWeight: Float,
    //骨量状态编码
    val boneWeightStateCode: Float,
    //测量日期
    val createTime: String,
    val deviceType: Int,
    //比上次体重增长
    val differWeight: Float,
    //测量结果ID
    val evaluateId: Int,
    //内脏脂肪等级
    val fatLevel: Int,
    //内脏脂肪等级状态
    val fatLevelState: String,
    //体脂百分比
    val fatPercentage: Float,
    val isCheckedData: Boolean,
    //上次测量体重
    val lastWeight: Float,
    //肌肉量
    val muscleWeight: Float,
    //肌肉量状态码
    val muscleWeightStateCode: Float,
    //蛋白质
    val proteinWeight: Float,
    //蛋白质状态码
    val proteinWeightStateCode: Float,
    //测量得分
    val score: Int,
    val swMax: Float,
    val swMin: Float,
    //内脏脂肪级别
    val visceralFatPercentage: Int,
    val visceralFatPercentageStateCode: Float,
    //水分
    val waterWeight: Float,
    //水分状态码
    val waterWeightStateCode: Int,
    //体重
    val weight: Float,
    //体重状态
    val weightState: String,
    //体重状态码
    val weightStateCode: Int
)
