/*
 * Holds private string keys for a second parameter and an alert-showing flag.
 */
package com.sl.module_mother.fragment

object AlertKeys {
    private const val ARG_PARAM2 = "param2"
    private const val SHOW_ALERT_KEY = "showAlert"
}
