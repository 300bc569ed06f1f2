/*
 * Serializable wrapper for the account-change result flag.
 */
package com.dralerex.drasalor.android.module_mine.bean

import java.io.Serializable

data class ChangeFlag(
    val changeFlag: Boolean
) : Serializable
