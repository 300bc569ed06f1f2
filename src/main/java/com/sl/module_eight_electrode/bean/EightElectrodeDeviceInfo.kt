/*
 * A plain class rather than a data class, so equals compares identity, not the five fields.
 */
package com.sl.module_eight_electrode.bean

class EightElectrodeDeviceInfo(
    val code: Int,
    val idcCode: String,
    val pbatchNumber: String,
    val registedTime: String,
    val snCode: String
)
