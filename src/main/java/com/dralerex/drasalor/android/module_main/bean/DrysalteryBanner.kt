/*
 * Immutable banner record; Serializable lets Java serialization write it, and this works because
 * every field is an Int, Long or String.
 */
package com.dralerex.drasalor.android.module_main.bean

import java.io.Serializable

data class DrysalteryBanner(
    val bannerId: Int,
    val createTime: Long,
    val img: String,
    val redirectId: Int,
    val redirectType: Int,
    val redirectUrl: String,
    val sque: Int,
    val type: Int
):Serializable
