/*
 * Holds seven string fields describing a device, compared and copied by value.
 */
package com.sl.module_weight.bean

data class DeviceInfo(
    val cmiitId: String,
    val deviceType: String,
    val deviceUuid: String,
    val idcCode: String,
    val pbatchNumber: String,
    val registedTime: String,
    val snCode: String
)
