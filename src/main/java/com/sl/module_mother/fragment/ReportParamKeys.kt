/*
 * Another pair of file-private string keys with the same values.
 */
package com.sl.module_mother.fragment

private const val firstKey = "param1"
private const val secondKey = "param2"
