/*
 * Wraps a single name, and as a data class it compares by that value.
 */
package com.dralerex.drasalor.android.module_main.bean

data class PhysicalTestRankingListBean(
    val name: String
)
