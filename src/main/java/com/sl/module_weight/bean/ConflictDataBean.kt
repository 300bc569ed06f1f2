/*
 * One unsure weight entry for a multi-type list; evaluaUnit and both flags are mutable, and the
 * flags default to false.
 */
package com.sl.module_weight.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ConflictDataBean(
    var evaluaUnit: Int,
    val notsureCreateTime: String,
    val notsureId: Int,
    val notsureWeight: Float,
    var isChecked: Boolean = false,
    var isShowCheckBox: Boolean = false,
    override val itemType: Int
) : MultiItemEntity
