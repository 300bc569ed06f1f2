/*
 * Holds a ranking summary as string fields, plus the ranked entries as an ordered list.
 */
package com.dralerex.drasalor.android.module_main.bean

data class PhysicalTestRankingBean(
    val grade: String,
    val level: String,
    val overHigh: String,
    val overHighPercent: String,
    val recordDate: String,
    val rankName: String,
    val list: List<PhysicalTestRankingItemBean>
)
