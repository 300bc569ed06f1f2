/*
 * Carries a device type string, a result code and its User list.
 */
package com.sl.module_weight.bean

import com.clj.fastble.User

data class BindingDevicesBean(
    val deviceType: String,//设备类型
    val resultType: Int,
    val userList: ArrayList<User>,
)
