/*
 * Declares two integer list-state codes, 0 and 1, for this package.
 */
package com.sl.module_weight.adapter

const val STATE_IDLE = 0

const val STATE_ACTIVE = 1
