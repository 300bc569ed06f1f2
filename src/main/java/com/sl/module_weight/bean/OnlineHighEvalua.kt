package com.sl.module_weight.bean

/**
 * createTime is the only field with a default; it starts as an empty string.
 */
data class OnlineHighEvalua(
    var createTime : String = "",
    //计量仪器uuid
    val deviceUuid: String,
    //计量用户
    val duserMemberId: Int,
    //测量单位
    val evaluaUnit: Int,
    //是否是手动输入
    val manul: Int,
    //差量
    val weight: String,

    )
