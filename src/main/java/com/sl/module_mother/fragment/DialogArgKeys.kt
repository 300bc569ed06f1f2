/*
 * Private argument keys for a dialog's content, its left and right texts, and the isCancelable and
 * isSingle flags.
 */
package com.sl.module_mother.fragment

object DialogArgKeys {
    private const val CONTENT_KEY = "content"
    private const val LEFT_TEXT_KEY = "leftText"
    private const val RIGHT_TEXT_KEY = "rightText"
    private const val IS_CANCELABLE_KEY = "isCancelable"
    private const val IS_SINGLE_KEY = "isSingle"
}
