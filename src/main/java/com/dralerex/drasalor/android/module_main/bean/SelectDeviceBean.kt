/*
 * Serializable selectable item; check and last are mutable flags that default to false.
 */
package com.dralerex.drasalor.android.module_main.bean

import java.io.Serializable

data class SelectDeviceBean(
    val imgRes: Int,
    val name: String,
    var check: Boolean = false,
    var last: Boolean = false
) : Serializable
