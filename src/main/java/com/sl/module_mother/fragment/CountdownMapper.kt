package com.sl.module_mother.fragment

import io.reactivex.functions.Function

import org.jetbrains.annotations.NotNull

/**
 * Maps an elapsed tick count to the count left from 6.
 */
object CountdownMapper : Function<Long, Long> {
    /**
     * Tick 0 maps to 6 and tick 6 to 0. Ticks past 6 give negative values.
     */
    override fun apply(@NotNull aLong: Long): Long {
        return 6 - aLong
    }
}
