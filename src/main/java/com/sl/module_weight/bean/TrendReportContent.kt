package com.sl.module_weight.bean

/**
 * 趋势报告内容：目标、最高最低体重与BMI、当前肥胖等级、平衡力
 */
data class TrendReportContent(
    val targetStatus: Int,
    val targetWeight: Float,
    val targetRecordWeight: Float,
    val distanceTarget: Float,
    val changeWeight: String?,
    val lastWeight: Float,
    val maxWeight: String,
    val minWeight: String,
    val maxBmi: String,
    val minBmi: String,
    val nowFatLevel: Int,
    val balanceTime: String,
    val balanceLevel: Int
)
