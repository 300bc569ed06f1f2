/*
 * Mutable member record: every property defaults to null except isChecked, which starts false, so
 * an instance can be built empty and filled in later.
 */
package com.sl.module_weight.bean

/**
 * bindStatus is typed Any?, so callers must check its runtime type before using it.
 */
data class SwitchMemberInfo(
        var bindStatus: Any? = null,
        var bindUserTime: Int? = null,
        var birthday: String? = null,
        var createTime: Long? = null,
        var deviceType: Int? = null,
        var deviceUuid: String? = null,
        var duserMemberId: String? = null,
        var gender: Int? = null,
        var headImg: String? = null,
        var height: String? = null,
        var manager: Int? = null,
        var masterUser: Int? = null,
        var mobilePhone: String? = null,
        var nickName: String? = null,
        var status: Int? = null,
        var updateTime: Long? = null,
        var userId: Int? = null,
        var isChecked: Boolean = false
)
