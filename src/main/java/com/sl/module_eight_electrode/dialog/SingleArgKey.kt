/*
 * Private holder for the single Bundle key "param1", visible only in this file.
 */
package com.sl.module_eight_electrode.dialog

private object SingleArgKey {
    const val ARG_PARAM1 = "param1"
}
