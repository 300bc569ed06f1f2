/*
 * Holds one measurement record as an immutable data class: weight and body-fat figures, rope-skip
 * count and duration, heart beat, BMI, device and binding details, and Int fields ending in
 * Qualified for several metrics. Some numeric-looking values, such as height and bmi, are held as
 * String.
 */
package com.dralerex.drasalor.android.module_main.bean

/**
 * Every property is read-only and non-nullable except showUuid. The generated equals, hashCode and
 * copy use every property.
 */
data class InfoListBean(
    val deviceType: Int,
    val bindStatus: String,
    val weight: Float,
    val bodyFatType: Int,
    val createTime: String,
    val evaluateId: Int,
    val fatLevel: String,
    val fatPercentage: Float,
    val notPass: Int,
    val score: Float,
    val babyId: Int,
    val headPerimeter: String,
    val height: String,
    val calorie: Int,
    val duratio: Int,
    val heartBeatRange: String,
    val skipNum: Int,
    val ropeSkipId: Int,
    val balance: String,
    val bmi: String,
    val deviceUuid: String,
    val showUuid: String?,
    val evaluaUnit: Int,
    val standWeight: String,
    val target: String,
    val weightControll: String,
    val balanceId: Int,
    val highWeightId: Int,
    val didBindWifi: Int,
    val duserMemberId: Int,
    val wifiAddr: String,
    val bmr: String,
    val hepaticAdiposeInfiltration: String,
    val heartBeat: String,
    val weightQualified: Int,
    val fatPercentageQualified: Int,
    val bmiQualified: Int,
    val hepaticQualified: Int,
    val heartBeatQualified: Int
)
