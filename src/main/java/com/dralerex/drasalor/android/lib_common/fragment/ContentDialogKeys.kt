/*
 * Holds private string constants naming Bundle argument keys for a dialog's content, button texts,
 * backgrounds and cancelable flag.
 */
package com.dralerex.drasalor.android.lib_common.fragment

object ContentDialogKeys {
    private const val CONTENT_KEY = "content"
    private const val LEFT_TEXT_KEY = "leftText"
    private const val LEFT_BG_ID_KEY = "leftBgId"
    private const val RIGHT_BG_ID_KEY = "rightBgId"
    private const val RIGHT_TEXT_KEY = "rightText"
    private const val IS_CANCELABLE_KEY = "isCancelable"
}
