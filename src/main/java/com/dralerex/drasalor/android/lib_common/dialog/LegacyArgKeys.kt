/*
 * Five file-private string constants named as dialog argument keys; being private, they are
 * visible only inside this file.
 */
package com.dralerex.drasalor.android.lib_common.dialog

private const val contentKey = "param1"
private const val cancelKey = "param2"
private const val confirmKey = "param3"
private const val titleKey = "param4"
private const val countDownKey = "param5"
