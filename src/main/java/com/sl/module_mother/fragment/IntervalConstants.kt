/*
 * Private delay of 250 times MAX_COUNT; with MAX_COUNT at 1 it is 250.
 */
package com.sl.module_mother.fragment

object IntervalConstants {
    private const val MAX_COUNT: Int =  1
    private const val DELAY_MS: Int = 250 * MAX_COUNT
}
