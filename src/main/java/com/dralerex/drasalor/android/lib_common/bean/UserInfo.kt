/*
 * Immutable user profile record; being a data class, it gets value-based equality, hashCode and
 * copy.
 */
package com.dralerex.drasalor.android.lib_common.bean

data class UserInfo(
 val birthday: Int,
 val createTime: String,
 val gender: Int,
 val headImg: String,
 val headImgSmall: String,
 val height: Int,
 val mother: Int,
 val nickName: String,
 val status: Int,
 val updateTime: String,
 val userId: Int
)
