/*
 * Private keys naming visitor evaluation data, new evaluation data and a param2 entry.
 */
package com.sl.module_mother.fragment

object EvaluateDataKeys {
    private const val EVALUATE_VISITOR_DATA_KEY = "EvaluateVisitorData"
    private const val EVALUATE_NEW_DATA_KEY = "EvaluateNewData"
    private const val ARG_PARAM2 = "param2"
}
