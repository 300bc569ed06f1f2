/*
 * One pie slice: text labels, numeric value, two color strings, and mutable selection state.
 */
package com.dralerex.drasalor.android.lib_common.bean

data class PieData(
    val type: String,
    val intensity: String,
    val description: String,
    val value: Float,
    val color: String,
    val on_select_color: String,
    var isSelected: Boolean
)
