/*
 * Declares a marker annotation for value parameters that is kept only in source code and is absent
 * at runtime.
 */
package com.dralerex.drasalor.android.lib_common.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class Unit
