/*
 * Immutable holder for a target weight string, a suggestion text and two integer values.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeTargetBean(
    val pushWindow: Int,
    val hadDone: Int,
    val targetWeight: String,
    val suggest: String,
)
