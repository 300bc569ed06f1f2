/*
 * Holds a mutable list of member info entries, which may be empty.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeMembersBean(
    val userInfo: MutableList<EightElectrodeUserMemberInfo>
)
