package com.sl.module_eight_electrode.bean

// 目标类型
data class EightElectrodeSaveTargetBean(
    val target: Int
)
