/*
 * Private string keys for visitor and new evaluation data, plus a second parameter.
 */
package com.sl.module_mother.fragment

object EvaluateDataArgKeys {
    private const val EVALUATE_VISITOR_DATA_KEY = "EvaluateVisitorData"
    private const val EVALUATE_NEW_DATA_KEY = "EvaluateNewData"
    private const val ARG_PARAM2 = "param2"
}
