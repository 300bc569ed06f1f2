package com.sl.module_eight_electrode.bean

// 单位类型
data class EightElectrodeSaveUnitDataBean(
    val unit: Int
)
