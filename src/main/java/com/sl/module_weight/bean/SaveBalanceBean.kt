/*
 * Holds a single balanceId string as an immutable value, compared by content.
 */
package com.sl.module_weight.bean

data class SaveBalanceBean(
        val balanceId: String,
)
