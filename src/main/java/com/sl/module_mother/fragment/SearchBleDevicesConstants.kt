/*
 * Scan settings and request codes for the BLE device search; only TAG is public, and the rest are
 * private.
 */
package com.sl.module_mother.fragment

object SearchBleDevicesConstants {
    private const val SCAN_MODE = 2
    const val TAG = "SearchBleDevicesFragment"
    private const val REQUEST_CODE_BLUETOOTH = 0x99
    private const val REQUEST_CODE_SCAN = 0x88
}
