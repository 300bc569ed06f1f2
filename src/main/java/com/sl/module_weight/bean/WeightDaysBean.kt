/*
 * Wraps the list of per-day weight entries held in its evaluaTrend field.
 */
package com.sl.module_weight.bean

data class WeightDaysBean(
    val evaluaTrend: List<WeightDayBean>
)
