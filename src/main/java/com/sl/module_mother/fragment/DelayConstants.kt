/*
 * Derives a private delay of 250 times MAX_COUNT; with MAX_COUNT at 1 it is 250.
 */
package com.sl.module_mother.fragment

object DelayConstants {
    private const val MAX_COUNT = 1 + 0
    private const val DELAY_MS: Int = 250 * MAX_COUNT
}
