/*
 * Carries one history record for a mixed list that has two row kinds, along with mutable display
 * strings and compare and check flags.
 */
package com.sl.module_mother.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class UserHistoryItemBean(
    val bodyEvaluaId: Long,
    val channel: Int,
    val createTime: String,
    val data: String,
    val deviceType: Int,
    val status: Int,
    val userMemberId: Long,
    var showTime:String,
    var titleTime:String,
    var weightStr:String,
    var fatStr:String,
    var unitWeightStr:String,
    var unitFatStr:String,
    var compare:Boolean = true,
    var check:Boolean = false

    ): MultiItemEntity {
    /**
     * Always 1, so the list adapter shows every record with the item row type rather than
     * UserHistoryTimeBean's default of 0.
     */
    override val itemType: Int
        get() = 1
}
