/*
 * Holds the baby-weight BLE screen's log tag, key string and request codes, plus one mutable
 * connection flag.
 */
package com.sl.module_mother.ble

object BleWeightBabyConfig {
    // 常量
    const val TAG = "BleWeightBabyFragment"
    const val MANAGER_KEY = "com.sl.BleWeightBabyFragment.manager"
    private const val REQUEST_CODE_SCAN = 10086
    const val REQUEST_CODE_ENABLE_BLUETOOTH = 153
    const val REQUEST_CODE_LOCATION = 136
    private const val REQUEST_CODE_PERMISSION = 136
    private const val MAX_RETRIES = 2

    // 状态
    /**连接是否成功 */
    var connected = false
}
