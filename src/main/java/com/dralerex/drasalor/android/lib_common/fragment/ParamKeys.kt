/*
 * Two file-private string keys, "param1" and "param2", usable only within this file.
 */
package com.dralerex.drasalor.android.lib_common.fragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
