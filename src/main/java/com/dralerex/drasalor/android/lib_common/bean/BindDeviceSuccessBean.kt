/*
 * Serializable result holding a single boolean bindFlag for a device binding.
 */
package com.dralerex.drasalor.android.lib_common.bean

import java.io.Serializable

data class BindDeviceSuccessBean(
    val bindFlag: Boolean,
) : Serializable
