/*
 * Holds one pregnancy body-evaluation record for display in a list. @Parcelize makes it
 * Parcelable, so it can be put into a Bundle or Intent.
 */
package com.sl.module_mother.bean

import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PregnantMotherItemBean(
    val bodyEvaluaId: Long,
    val channel: Int,
    val createTime: String,
    val data: String,
    val deviceType: Int,
    val status: Int,
    val userMemberId: Long,
    var showTime: String,
    var titleTime: String,
    var weightStr: String,
    var bmiStr: String,
    var bmiStatus: PregnantBmiResult,
    var unitWeightStr: String,
    var compare: Boolean = true,
    var check: Boolean = false,
) : MultiItemEntity, Parcelable {
    /**
     * Every instance reports type 1, so a multi-item adapter treats all these records as one row
     * type.
     */
    override val itemType: Int
        get() = 1
}
