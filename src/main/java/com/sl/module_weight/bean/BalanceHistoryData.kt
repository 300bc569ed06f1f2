/*
 * Holds one page of balance history records with a percent value.
 */
package com.sl.module_weight.bean

data class BalanceHistoryData(
    var dataList: MutableList<BalanceHistoryDataBean>,
    var percent: Float,
    var pageInfo: PageInfo
)
