/*
 * Carries one member record in nineteen read-only data-class properties, so equals and hashCode
 * compare all of them. Because none can be reassigned, a changed record needs copy. bindUserTime
 * and birthday are Int, while checkTime, createTime and updateTime are Long.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeUpdateMember(val bindStatus: Int, val bindUserTime: Int, val birthday: Int,
                                      val checkTime: Long, val checkWeight: Double, val createTime: Long,
                                      val deviceType: Int, val deviceUuid: String, val duserMemberId: Int,
                                      val gender: Int, val headImg: String, val height: Int,
                                      val manager: Int, val masterUser: Int, val mobilePhone: String,
                                      val nickName: String, val status: Int, val updateTime: Long, val userId: Int)
