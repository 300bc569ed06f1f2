/*
 * Immutable record with ids, timestamps as strings and a string payload; equality compares all ten
 * fields.
 */
package com.dralerex.drasalor.android.lib_common.bean

data class Data(
    val babyId: Int,
    val channel: Int,
    val createTime: String,
    val `data`: String,
    val deviceType: Int,
    val id: Int,
    val recordDate: String,
    val status: Int,
    val userId: Int,
    val userType: Int
)
