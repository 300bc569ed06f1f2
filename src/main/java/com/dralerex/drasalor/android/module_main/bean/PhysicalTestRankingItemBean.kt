/*
 * One ranked entry, where the ranking is a String and the score is a Float.
 */
package com.dralerex.drasalor.android.module_main.bean

data class PhysicalTestRankingItemBean(
    val gender: String,
    val name: String,
    val ranking: String,
    val schoolName: String,
    val score: Float
)
