/*
 * One balance history record, whose itemType lets a multi-type list adapter choose its layout.
 */
package com.sl.module_weight.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class BalanceHistoryDataBean(
    var recordDate: String,
    var balanceLevel: Int,
    var balanceTime: Float,
    override val itemType: Int
) : MultiItemEntity
