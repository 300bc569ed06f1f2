/*
 * Groups integer constants shared by the eight-electrode view code.
 */
package com.sl.module_eight_electrode.view

object EightElectrodeConstants {
    const val unknownValue = 99
    const val magicCode = 1313
    private const val retryCount = 2
    private const val delayMillis = 250
}
