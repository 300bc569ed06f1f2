package com.sl.module_weight.bean

//历史结余查询请求协议结构

data class QueryBalanceHistoryPageParam(
    val deviceUuid: String,
    val duserMemberId: Int,
    val currentPage: Int,
    val pageSize: Int
)
