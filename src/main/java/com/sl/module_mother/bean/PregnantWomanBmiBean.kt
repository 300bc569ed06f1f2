/*
 * Holds the weight-gain ranges for one BMI band. getStatus builds lower and upper bounds for a
 * pregnancy week and classifies a weight gain as 1 (too heavy), 2 (too light) or 0 (normal).
 */
package com.sl.module_mother.bean

data class PregnantWomanBmiBean(
    val minWeight: Float,
    val maxWeight: Float,
    val minGrowth: Float,
    val maxGrowth: Float,
    val des: String,
    var minWeight12weeks: Float = -1f,
    var maxWeight12weeks: Float = -1f,
    var minGrowthLess12weeks: Float = -1f,
    var maxGrowthLess12weeks: Float = -1f
) {
    /**
     * week 孕周
     * days 孕周的某一天
     * currentWeightDiff 不是总体，是相较于孕检前体重的差值
     */
    fun getStatus(week: Int, days: Int, currentWeightDiff: Float): PregnantBmiResult {
        // From week 12 on, each bound is the 12-week base plus growth per extra week. For example,
        // with base 1.5 and growth 0.3, week 20 gives 1.5 + 8 × 0.3 = 3.9.
        val min = if (week >= 12) {
            minWeight12weeks + (week - 12) * minGrowth
        } else {
            week * minGrowthLess12weeks
        }
        val max = if (week >= 12) {
            maxWeight12weeks + (week - 12) * maxGrowth
        } else {
            week * maxGrowthLess12weeks
        }

        // A gain exactly equal to min or max counts as normal.
        return if (currentWeightDiff > max) PregnantBmiResult(1, "偏重", min, max)
        else if (currentWeightDiff < min) PregnantBmiResult(2, "偏轻", min, max)
        else PregnantBmiResult(0, "正常", min, max)
    }
}
