/*
 * Bundles the latest data and targets with balance strings and an integer notSureData value.
 */
package com.sl.module_weight.bean

data class WeightLastData(
    val balance: String,
    val balanceLevel: String,
    val lastData: LastData,
    val notSureData: Int,
    val target: Targets
)
