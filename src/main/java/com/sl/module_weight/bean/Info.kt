/*
 * Carries the same seven string fields as DeviceInfo, but as a separate type.
 */
package com.sl.module_weight.bean

data class Info(
    val cmiitId: String,
    val deviceType: String,
    val deviceUuid: String,
    val idcCode: String,
    val pbatchNumber: String,
    val registedTime: String,
    val snCode: String
)
