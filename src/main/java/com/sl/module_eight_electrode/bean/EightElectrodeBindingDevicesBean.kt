/*
 * Groups a deviceType string, an Int resultType and a mutable ArrayList of EightElectrodeUserBean
 * entries.
 */
package com.sl.module_eight_electrode.bean

import java.util.ArrayList

data class EightElectrodeBindingDevicesBean(
    val deviceType: String,
    val resultType: Int,
    val userList: ArrayList<EightElectrodeUserBean>
)
