/*
 * Immutable list-row model that a multi-type adapter can sort by itemType.
 */
package com.sl.module_mother.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * itemType defaults to 0, so rows built without it share one view type.
 */
data class PregnantMotherHistoryTimeBean(val id:Long,
                                         val createTime: String,
                                         val titleTime:String,
                                         override val itemType: Int=0): MultiItemEntity
