/*
 * IEvent whose mutable balanceTime stays -1 until a sender sets it.
 */
package com.dralerex.drasalor.android.lib_common.event

class MeasureBalanceSuccessEvent : IEvent {
    var balanceTime: Int = -1
}
