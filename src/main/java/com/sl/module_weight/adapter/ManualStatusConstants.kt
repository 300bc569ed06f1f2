/*
 * Declares two manual-status codes; WeightHistoryAdapter compares the manul field against them.
 */
package com.sl.module_weight.adapter

const val STATUS_OFF = 0

const val STATUS_ON = 1
