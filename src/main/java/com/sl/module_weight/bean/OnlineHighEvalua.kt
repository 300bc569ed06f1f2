package com.sl.module_weight.bean

/**
 * A null createTime is left out of the JSON, so the server stamps the record with its own time.
 */
data class OnlineHighEvalua(
    var createTime : String? = null,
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
    //测量类型
    val type: Int,
    //测量记录id，新记录为空
    val highEvaluaId: Long?
    )
