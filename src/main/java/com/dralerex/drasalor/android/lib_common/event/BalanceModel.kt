/*
 * Immutable IEvent carrying two integers, time and model, compared by value.
 */
package com.dralerex.drasalor.android.lib_common.event

data class BalanceModel(val time: Int, val model: Int) : IEvent
