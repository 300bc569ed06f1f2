/*
 * Pairs a bind flag with the device info it refers to.
 */
package com.sl.module_weight.bean

data class CheckRegisterStatus(
    val bindOrNot: Int,
    val deviceInfo: DeviceInfo,
)
