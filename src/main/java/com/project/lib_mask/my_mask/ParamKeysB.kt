/*
 * Repeats the same two file-private bundle key names, "param1" and "param2".
 */
package com.project.lib_mask.my_mask

private const val RECT_KEY = "param1"
private const val EXTRA_KEY = "param2"
