/*
 * Wraps a list of user member info entries in one read-only field.
 */
package com.sl.module_weight.bean

data class WeightMembersBean(
    val userInfo: List<UserMemberInfo>
)
