/*
 * Holds one weight record as a list item; the itemType that MultiItemEntity requires tells a
 * multi-type adapter which layout to use.
 */
package com.sl.module_weight.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class WeightDataBean(
    var highEvaluaId: Int,
    val bmi: String,
    val deviceUuid: String,
    val historyWeight: String,
    val duserMemberId: Int,
    val evaluaUnit: Int,
    val manul: Int,
    val recordDate: String,
    var createFormatTime: String,
    override val itemType: Int): MultiItemEntity
