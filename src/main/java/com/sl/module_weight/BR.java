package com.sl.module_weight;

/**
 * Ids of the data-binding variables, numbered as in this module's DataBinderMapperImpl.
 */
public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int imageUrl = 2;

  public static final int titleStr = 3;

  public static final int clickHandler = 4;

  public static final int titleLayout = 5;
}
