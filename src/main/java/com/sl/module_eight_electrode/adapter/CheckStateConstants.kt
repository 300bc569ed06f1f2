/*
 * Integer flags for checked state: YES is 1, NO is 0.
 */
package com.sl.module_eight_electrode.adapter

object CheckStateConstants {
    const val YES = 1

    const val NO = 0
}
