/*
 * Wraps a single device-info bean under the field deviceInfo.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeWifiDataBean(
    val deviceInfo: EightElectrodeWifiDeviceInfoBean
)
