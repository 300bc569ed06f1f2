/*
 * Wraps an Int result together with a status code and status text.
 */
package com.dralerex.drasalor.android.lib_common.bean

data class IntDataBean(
    val `data`: Int,
    val status: Int,
    val statusInfo: String
)
