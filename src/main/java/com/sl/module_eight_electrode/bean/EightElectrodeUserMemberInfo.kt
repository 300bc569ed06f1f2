/*
 * Holds one member record with user, device and profile fields; each is a nullable var that
 * defaults to null, so an instance can be built with any subset set and changed later.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeUserMemberInfo(
    var bindStatus: Int? = null,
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
    var userId: Int? = null
)
