/*
 * Constants for the weight BLE screen: a log tag, a key string, and request codes that tell apart
 * scan, Bluetooth-enable and location results.
 */
package com.sl.module_mother.ble

object BleWeightConstants {
    // 常量
    const val TAG = "BleWeightFragment"
    const val MANAGER_KEY = "com.sl.bleWeightFragment.manager"
    const val REQUEST_CODE_SCAN = 120
    private const val REQUEST_CODE_FINE_LOCATION = 10086
    const val REQUEST_CODE_ENABLE_BLUETOOTH = 153
    const val REQUEST_CODE_LOCATION = 136
    private const val REQUEST_CODE_PERMISSION = 136
    private const val MAX_RETRIES = 2
}
