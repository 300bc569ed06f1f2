/*
 * Wraps a single user member's info in one read-only field.
 */
package com.sl.module_weight.bean

data class WeightMemberBean(
    val userMember: UserMemberInfo
)
