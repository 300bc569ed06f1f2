/*
 * Wraps one mutable list of trend entries; the property cannot be reassigned, but the list
 * contents can change.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeTrendAndReportBean(
    val trend: MutableList<EightElectrodeTrendBean>,
)
