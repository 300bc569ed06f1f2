/*
 * Carries one flag telling whether an update succeeded.
 */
package com.dralerex.drasalor.android.lib_common.bean

data class UpdateSuccessBean(
		val updateSuccess: Boolean
)
