/*
 * Names the three tab positions: today 0, week 1, month 2. These are the same order
 * SkipRecordFragment gives its tab views and pages.
 */
package com.sl.module_bleskip.fragment

internal object TabIndex {
    const val today = 0
    const val week = 1
    const val month = 2
}
