/*
 * File-private string constants holding the single characters zero and one.
 */
package com.sl.module_mother.view

private const val BINARY_ZERO_STR = "0"
private const val BINARY_ONE_STR = "1"
