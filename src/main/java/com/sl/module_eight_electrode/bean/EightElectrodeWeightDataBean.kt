/*
 * Holds one weight record, with its weight and fat percentage kept as strings; itemType lets a
 * multi-item adapter pick the row layout.
 */
package com.sl.module_eight_electrode.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class EightElectrodeWeightDataBean(
    val weight: String,
    val mqttEvaluaId: Int,
    val manulType: Int,
    val fatPercentage: String,
    var createTime: String,
    override val itemType: Int,
) : MultiItemEntity
