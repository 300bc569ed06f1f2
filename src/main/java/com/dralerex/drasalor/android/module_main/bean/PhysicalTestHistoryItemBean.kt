/*
 * Immutable record of one past test result, holding its score, description and numeric id.
 */
package com.dralerex.drasalor.android.module_main.bean

data class PhysicalTestHistoryItemBean(
    val createTime: String,
    val grade: String,
    val name: String,
    val score: Float,
    val scoreDesc: String,
    val testId: Int
)
