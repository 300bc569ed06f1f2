/*
 * Plain record holder that is not Parcelable; times and dates are kept as unparsed strings.
 */
package com.sl.module_mother.bean

data class EvaluaData(
    val channel: Int,
    val createTime: String,
    val data: String,
    val recordDate: String,
    val status: Int,
    val updateTime: String
)
