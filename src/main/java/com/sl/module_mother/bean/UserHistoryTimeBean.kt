/*
 * Marks a time entry in the same mixed list as the history records, using row type 0 unless
 * another value is given.
 */
package com.sl.module_mother.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class UserHistoryTimeBean(
    val id: Long,
    val createTime: String,
    val titleTime:String,
    override val itemType: Int=0
):MultiItemEntity
