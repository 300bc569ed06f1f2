package com.sl.module_female_health.fragment

// Fragment argument keys.
private const val ARG_HEAD_IMG = "param2"
/**
 * These are the same strings used as keys in newInstance and onCreate.
 */
private const val ARG_SELF_OR_NOT = "param1"
