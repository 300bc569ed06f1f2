/*
 * Parcelable bundle of an evaluation result, its written-back data and a reminder text.
 */
package com.dralerex.drasalor.android.lib_common.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EvaluateNewData(//新版身体评估数据
        val dataBewrite: DataBewrite,//回写的数据
        val evaluaData: EvaluaData,//评估结果
        val remindContent: String,//提示文案
        val saveEvaluaFlag: Boolean,
        var  deviceType: Int
):Parcelable
