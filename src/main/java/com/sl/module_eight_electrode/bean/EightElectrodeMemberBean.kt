/*
 * Wraps one EightElectrodeUserMemberInfo as its single userMember field.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeMemberBean(
    /**
     * 用户成员信息
     */
    val userMember: EightElectrodeUserMemberInfo
)
