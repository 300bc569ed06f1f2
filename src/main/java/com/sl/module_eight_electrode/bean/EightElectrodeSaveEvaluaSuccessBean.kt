package com.sl.module_eight_electrode.bean

/**
 * 上报评估结果数据返回
 * */
data class EightElectrodeSaveEvaluaSuccessBean(
    val score: Int,
    val fatPercentage: Float,
    val manulType: Int,
    val weight: Float,
    val mqttEvaluaId: Int,
    val obesity: String,
    val bmi: Float,
    val notPass: Int
)
