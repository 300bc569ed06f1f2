/*
 * Declares two integer chart-type codes, 0 and 1, for this package.
 */
package com.sl.module_weight.adapter

const val CHART_BAR = 0

const val CHART_LINE = 1
