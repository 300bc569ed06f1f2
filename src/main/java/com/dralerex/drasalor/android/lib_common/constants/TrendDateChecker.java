/*
 * Declares a member-less annotation whose SOURCE retention drops it at compile time, so nothing
 * can read it at runtime.
 */
package com.dralerex.drasalor.android.lib_common.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TrendDateChecker {
  }
