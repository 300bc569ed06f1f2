/*
 * Holds private argument keys for a BLE device entry and a second parameter.
 */
package com.sl.module_mother.fragment

object BleDeviceArgKeys {
    private const val BLE_DEVICE_KEY = "BleDevice"
    private const val ARG_PARAM2 = "param2"
}
