/*
 * File-private string keys for content, left and right text, left and right background ids, and a
 * cancelable flag, visible only within this file.
 */
package com.dralerex.drasalor.android.lib_common.fragment

private const val ARG_CONTENT = "content"
private const val ARG_LEFT_TEXT = "leftText"
private const val ARG_LEFT_BG_ID = "leftBgId"
private const val ARG_RIGHT_BG_ID = "rightBgId"
private const val ARG_RIGHT_TEXT = "rightText"
private const val ARG_CANCELABLE = "isCancelable"
