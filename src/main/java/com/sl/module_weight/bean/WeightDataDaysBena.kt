/*
 * Groups a page of weight records with its device ID, member ID, highEvaluaId and page info, and
 * implements java.io.Serializable.
 */
package com.sl.module_weight.bean

import java.io.Serializable

data class WeightDataDaysBena(
    var  deviceUuid: String,
    val  dataList: MutableList<WeightDataBean>,
    val  duserMemberId: Int,
    val  highEvaluaId: Int,
    val  pageInfo: PageInfo
):Serializable
