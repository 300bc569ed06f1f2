/*
 * Private string keys for a BLE device argument and a second parameter value.
 */
package com.sl.module_mother.fragment

object DeviceArgKeys {
    private const val BLE_DEVICE_KEY = "BleDevice"
    private const val ARG_PARAM2 = "param2"
}
