package com.sl.module_weight.bean

/**
 * 游客基本信息
 * @param height 用户身高
 * @param birthday 用户出生日期
 * @param sex 用户性别
 */
data class VisitorBean(
    var height: String,
    var birthday: String,
    var sex: String
)
