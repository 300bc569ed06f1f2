/*
 * Wraps a mutable ArrayList of DeviceBean entries that holders can change in place.
 */
package com.dralerex.drasalor.android.module_main.bean

data class BindingDevices(
    val deviceList: ArrayList<DeviceBean>,
)
