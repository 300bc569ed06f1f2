package com.dralerex.drasalor.android.lib_common.baseKt

/**
 * A callback with no arguments.
 */
interface Callback2 {
    /**
     * Takes and returns nothing; any state it needs lives in the implementation.
     */
    fun execute()
}
