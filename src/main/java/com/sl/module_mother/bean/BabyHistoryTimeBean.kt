/*
 * History list entry with a record id, date and title time; its item type defaults to 0.
 */
package com.sl.module_mother.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class BabyHistoryTimeBean(
    val id: Long,
    val recordDate: String,
    val titleTime:String,
    val days:String?,
    override val itemType: Int = 0
) : MultiItemEntity
