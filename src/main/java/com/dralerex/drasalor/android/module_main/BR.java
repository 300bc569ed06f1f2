package com.dralerex.drasalor.android.module_main;

/**
 * Ids of the data-binding variables, numbered as in the app's merged table
 * (com.dralerex.drasalor.android.DataBinderMapperImpl), so that every module's BR agrees.
 */
public class BR {
  public static final int _all = 0;

  public static final int click = 2;

  public static final int viewModel = 17;

  public static final int clickHandler = 18;

  public static final int listener = 19;
}
