package com.sl.module_bleskip.view

import io.reactivex.functions.Function

object TickIncrementer: Function<Long, Long> {
    /**
     * Shifts ticks from 0-based to 1-based, so the first emitted value is 1.
     */
    override fun apply(t: Long): Long = t + 1
}
