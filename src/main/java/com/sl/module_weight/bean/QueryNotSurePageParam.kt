package com.sl.module_weight.bean

//未生效结余查询请求协议结构
data class QueryNotSurePageParam(
    val deviceUuid: String,
    val duserMemberId: Int,
    val startPageId: Int,
    val pageSize: Int
)
