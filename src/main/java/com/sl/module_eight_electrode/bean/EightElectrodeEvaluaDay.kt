/*
 * Wraps a list of evaluaDay strings, and equality compares the list contents.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeEvaluaDay(val evaluaDay: List<String>)
