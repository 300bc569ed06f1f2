/*
 * Bundles an optional UserInfo with nullable page and type integers.
 */
package com.dralerex.drasalor.android.lib_common.bean

data class UserPageBean(
 val userInfo: UserInfo?,
 val userPage: Int?,
 val userType: Int?
)
