/*
 * Describes one network entry: its name, whether it is encrypted, and its signal strength as an
 * integer.
 */
package com.sl.module_eight_electrode.bean

data class WifiInfoBean(
    val wifiName: String,
    val isEncryption: Boolean,
    val signalStrength: Int,
)
