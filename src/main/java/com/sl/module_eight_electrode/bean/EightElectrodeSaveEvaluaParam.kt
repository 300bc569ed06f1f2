package com.sl.module_eight_electrode.bean

/**
 * 上报评估的数据
 * */
data class EightElectrodeSaveEvaluaParam(
    val userId: String,
    val mqttUserId: String,
    val evaluaCode: String,
    val deviceUuid: String
)
