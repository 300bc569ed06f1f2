/*
 * Holds the public request code 1313 and two private values, a count of 2 and 250 milliseconds.
 */
package com.sl.module_bleskip.fragment

object SkipConstants {
    private const val retryCount = 2
    private const val delayMs = 250
    const val requestCode = 1313
}
