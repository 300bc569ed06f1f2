/*
 * Holds one record's fields; detailBean is a var, so it can be replaced after construction.
 */
package com.sl.module_mother.bean

data class PregnantWomanDataBean(
val bodyEvaluaId: Int,
val channel:Int,
val createTime: String,
val data: String,
var detailBean: PregnantWomanDetailBean,
val deviceType: Int,
val recordDate: String,
val userMemberId: Int,
val userType: Int)
