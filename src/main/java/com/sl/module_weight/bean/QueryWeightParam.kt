package com.sl.module_weight.bean

/**
 * 会员称重记录分页查询请求协议结构
 */
data class QueryWeightParam(val deviceUuid: String,
                            val duserMemberId: Int,
                            val pageNum: Int,
                            val startTime: String,
                            val endTime: String,
                            val pageSize: Int)
