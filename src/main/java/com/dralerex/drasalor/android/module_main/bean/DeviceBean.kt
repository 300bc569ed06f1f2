/*
 * Holds one device's deviceType, status, uuid and evaluaUnit as plain, immutable values.
 */
package com.dralerex.drasalor.android.module_main.bean

data class DeviceBean(
    val deviceType: Int,
    val status: Int,
    val uuid: String,
    val evaluaUnit: String,
)
