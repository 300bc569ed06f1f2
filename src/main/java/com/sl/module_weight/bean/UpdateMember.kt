package com.sl.module_weight.bean

/**
 * 保存或修改成员后返回的成员信息
 */
data class UpdateMember(
    val duserMemberId: Int,
    val nickName: String?,
    val gender: Int,
    val height: Int,
    val birthday: String?,
    val headImg: String?
)
