/*
 * Declares five file-private string keys, "param1" through "param5".
 */
package com.sl.module_mother.fragment

private const val firstKey = "param1"
private const val secondKey = "param2"
private const val thirdKey = "param3"
private const val fourthKey = "param4"
private const val fifthKey = "param5"
