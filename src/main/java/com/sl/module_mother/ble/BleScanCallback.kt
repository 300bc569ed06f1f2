/*
 * Listener contract for a BLE scan, reporting status changes, messages, each found device with its
 * raw scan record and UUID, and connection errors.
 */
package com.sl.module_mother.ble

import com.sl.module_mother.fragment.SearchBleDevicesFragment

interface BleScanCallback {
    fun onStatusChanged(status: SearchBleDevicesFragment.BleStatus)
    fun onMessage(info: String?)
    fun onScanResult(info: String?, scanRecord: ByteArray, uuid: String)
    fun onConnectError(info: String?)
}
