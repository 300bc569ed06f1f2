/*
 * Builds a new SimpleDateFormat for a pattern with its locale fixed to Locale.CHINA; all three
 * methods end in the same call, and a new object per call keeps callers from sharing one
 * non-thread-safe formatter.
 */
package com.dralerex.drasalor.android.lib_common.constants;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormats {
  public static SimpleDateFormat createDateFormat(String pattern){
    return new SimpleDateFormat(pattern, Locale.CHINA);
  }

  public static SimpleDateFormat create(String pattern) {
    return createDateFormat(pattern);
  }

  public static SimpleDateFormat getLocalSimpleDateFormat(String pattern) {
    return createDateFormat(pattern);
  }
}
