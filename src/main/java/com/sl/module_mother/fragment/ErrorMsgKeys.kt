/*
 * Private string keys for an error message and a second parameter.
 */
package com.sl.module_mother.fragment

object ErrorMsgKeys {
    private const val ERROR_MSG_KEY = "errorMsg"
    private const val ARG_PARAM2 = "param2"
}
