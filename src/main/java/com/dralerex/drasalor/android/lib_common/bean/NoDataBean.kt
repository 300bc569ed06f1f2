/*
 * Status code and optional message, both with defaults, so construction needs no arguments.
 */
package com.dralerex.drasalor.android.lib_common.bean

data class NoDataBean(
    val status: Int = 0,
    val statusInfo: String? = null
)
