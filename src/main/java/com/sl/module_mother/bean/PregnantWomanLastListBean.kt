package com.sl.module_mother.bean

import android.os.Parcelable
import com.dralerex.drasalor.android.lib_common.event.IEvent
import kotlinx.android.parcel.Parcelize

/**
 * 最新报告详情;
 */
@Parcelize
data class PregnantWomanLastListBean(
    val bodyEvaluaId: Int,
    val channel: Int,
    val createTime: String,
    val data: String,
    var itemBean: PregnantWomanLastItemBean,
    val deviceType: Int,
    val recordDate: String,//测量时间描述
    val userMemberId: Int,
    val userType: Int
) : Parcelable, IEvent
