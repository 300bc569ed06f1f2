/*
 * Data class carrying registration time, serial and batch codes plus an Int needScanCode.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeDeviceInfoBean(
    val registedTime: String,
    val needScanCode: Int,
    val snCode: String,
    val  idcCode: String,
    val pbatchNumber: String
)
