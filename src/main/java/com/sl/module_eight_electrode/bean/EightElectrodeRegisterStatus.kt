package com.sl.module_eight_electrode.bean

/**
 * 上报注册状态返回
 * */
data class EightElectrodeRegisterStatus(
    val deviceInfo: EightElectrodeDeviceInfo
)
