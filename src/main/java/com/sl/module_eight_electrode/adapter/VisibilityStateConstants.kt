/*
 * Integer flags for visibility: SHOWN is 1, HIDDEN is 0.
 */
package com.sl.module_eight_electrode.adapter

object VisibilityStateConstants {
    const val SHOWN = 1

    const val HIDDEN = 0
}
