/*
 * Wraps a Data payload with a status code and status message.
 */
package com.dralerex.drasalor.android.lib_common.bean

data class RecordBabyWeightBean(
        val `data`: Data,
        val status: Int,
        val statusInfo: String
)
