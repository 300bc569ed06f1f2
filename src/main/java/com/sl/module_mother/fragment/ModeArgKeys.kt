/*
 * Holds three private string keys and two public Int mode values.
 */
package com.sl.module_mother.fragment

private const val firstKey = "param1"
private const val secondKey = "param2"
private const val thirdKey = "param3"
/**
 * Public, unlike the keys above, so other files can read 0 and 1 as the two mode values.
 */
const val defaultMode = 0
const val alternateMode = 1
