/*
 * Publishes two Int tab values, 3 and 4, to the whole package.
 */
package com.sl.module_mother.fragment

/**
 * These are public top-level names, so no other file in this package can declare another firstTab
 * or secondTab.
 */
const val firstTab = 3
const val secondTab = 4
