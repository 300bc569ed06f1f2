/*
 * Carries two integer values, isShowPages and showExcel, as one immutable pair.
 */
package com.dralerex.drasalor.android.lib_common.bean

data class AppReviewBean(
    val isShowPages: Int,
    val showExcel: Int
)
