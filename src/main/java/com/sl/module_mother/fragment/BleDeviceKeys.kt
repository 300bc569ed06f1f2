/*
 * Private keys naming a BLE device argument and a second parameter, as strings.
 */
package com.sl.module_mother.fragment

object BleDeviceKeys {
    private const val BLE_DEVICE_KEY = "BleDevice"
    private const val ARG_PARAM2 = "param2"
}
