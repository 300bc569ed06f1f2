/*
 * Private log tag and a 250 ms delay, written as 250 times 1.
 */
package com.sl.module_mother.fragment

object EvaluationConstants {
    private const val TAG = "Evaluation"
    private const val DELAY_MS: Int = 250 * 1
}
