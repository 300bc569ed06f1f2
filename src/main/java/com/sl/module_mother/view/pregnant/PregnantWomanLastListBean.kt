/*
 * Record of one evaluation holding data as a string beside itemBean, the only var field, so its
 * typed figures can be reassigned after construction.
 */
package com.sl.module_mother.view.pregnant

data class PregnantWomanLastListBean(
    val bodyEvaluaId: Int,
    val channel: Int,
    val createTime: String,
    val data: String,
    var itemBean: PregnantWomanLastItemBean,
    val deviceType: Int,
    val recordDate: String,
    val userMemberId: Int,
    val userType: Int
)
