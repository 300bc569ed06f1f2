/*
 * Serializable wrapper whose banner list is nullable, so readers must handle null.
 */
package com.dralerex.drasalor.android.module_main.bean

import java.io.Serializable

data class DrysalteryBannersBean(
    val drysalteryBanner:List<DrysalteryBanner>?
):Serializable
