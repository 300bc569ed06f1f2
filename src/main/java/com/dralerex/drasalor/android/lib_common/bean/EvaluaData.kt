package com.dralerex.drasalor.android.lib_common.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 身体数据评估的结果
 */
@Parcelize
data class EvaluaData(
        val bodyEvaluaId: Int,
        val channel: Int,
        val createTime: String,
        val `data`: String,
        val deviceType: Int,
        val recordDate: String,
        val status: Int,
        val updateTime: String,
        val userMemberId: Int,
        val userType: Int
) : Parcelable
