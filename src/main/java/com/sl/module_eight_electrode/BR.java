package com.sl.module_eight_electrode;

/**
 * Ids of the data-binding variables, numbered as in the app's merged table
 * (com.dralerex.drasalor.android.DataBinderMapperImpl), so that every module's BR agrees.
 */
public class BR {
  public static final int _all = 0;

  public static final int click = 2;

  public static final int clickHandler = 18;

  public static final int title = 19;

  public static final int titleInclude = 22;
}
