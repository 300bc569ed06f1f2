/*
 * Private argument keys for dialog content, its left and right texts, and the isCancelable,
 * isSingle and isTime flags.
 */
package com.sl.module_mother.fragment

object TimeDialogArgKeys {
    private const val CONTENT_KEY = "content"
    private const val LEFT_TEXT_KEY = "leftText"
    private const val RIGHT_TEXT_KEY = "rightText"
    private const val IS_CANCELABLE_KEY = "isCancelable"
    private const val IS_SINGLE_KEY = "isSingle"
    private const val IS_TIME_KEY = "isTime"
}
