/*
 * Wraps a list of PhysicalTestHistoryItemBean entries in one report property.
 */
package com.dralerex.drasalor.android.module_main.bean

data class PhysicalTestHistoryBean(
    val report: List<PhysicalTestHistoryItemBean>
)
