/*
 * Holds one weight record with its creation time, id, weight and fat percentage, and implements
 * MultiItemEntity so adapters can use it.
 */
package com.sl.module_eight_electrode.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class EightElectrodeConflictDataBean(
    var evaluaUnit: Int,
    val notsureCreateTime: String,
    val notsureId: Int,
    val notsureWeight: Float,
    val fatPercentage: String,
    var isChecked: Boolean = false,
    var isShowCheckBox: Boolean = false,
    override val itemType: Int
) : MultiItemEntity
