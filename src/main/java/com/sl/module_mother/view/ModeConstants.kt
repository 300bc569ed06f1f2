/*
 * Two public top-level integer mode constants with distinct values.
 */
package com.sl.module_mother.view

const val modeOne = 1
const val modeBaby = 2
