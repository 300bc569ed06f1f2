package com.sl.module_eight_electrode.bean

import java.util.ArrayList

/**
 *  设备最新评估
 */
data class EightElectrodeLastEvaluaBean(
    val lastData: EightElectrodeLastDataBean,
    val target: EightElectrodeTargetBean,
    val delUserToDevice: ArrayList<Int>,
    val notSureId: Int,
    val deviceInfo: EightElectrodeDeviceInfoBean,
    val historyDataList: ArrayList<EightElectrodeWeightDataBean>,
)
