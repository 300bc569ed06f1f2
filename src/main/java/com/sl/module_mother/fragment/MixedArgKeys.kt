/*
 * Pairs a private Int constant equal to 1 with a private string key.
 */
package com.sl.module_mother.fragment

private const val sourceType = 1
private const val secondKey = "param2"
