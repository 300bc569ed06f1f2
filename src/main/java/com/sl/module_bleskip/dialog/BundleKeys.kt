/*
 * Argument key names for the reminder dialog's Bundle, written in newInstance and read in
 * onCreate.
 */
package com.sl.module_bleskip.dialog

object BundleKeys {
    const val contentKey = "content"
    const val leftTextKey = "leftText"
    const val rightTextKey = "rightText"
    const val cancelableKey = "isCancelable"
    const val singleKey = "isSingle"
}
