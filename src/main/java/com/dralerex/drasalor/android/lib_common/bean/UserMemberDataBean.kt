/*
 * Mutable holder whose user member list defaults to null when omitted.
 */
package com.dralerex.drasalor.android.lib_common.bean

data class UserMemberDataBean(var userMemberList: List<UserMemberBean>? = null)
