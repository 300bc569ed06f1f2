/*
 * Holds two private Int constants named as a minimum (1) and a maximum (250).
 */
package com.sl.module_mother.fragment

private const val minValue = 1
private const val maxValue = 250
