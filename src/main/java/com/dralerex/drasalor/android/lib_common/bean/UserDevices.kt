/*
 * Serializable wrapper around a list of integers named userDevices.
 */
package com.dralerex.drasalor.android.lib_common.bean

import java.io.Serializable

data class UserDevices(
    val userDevices:List<Int>
):Serializable
