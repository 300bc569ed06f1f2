/*
 * Argument key names for the select-user dialog's bundle.
 */
package com.sl.module_female_health.fragment

// Fragment argument keys.
private const val ARG_HEAD_IMG = "param2"
private const val ARG_SELF_OR_NOT = "param1"
private const val ARG_NICK_NAME = "param3"
