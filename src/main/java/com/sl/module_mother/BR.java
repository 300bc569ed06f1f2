package com.sl.module_mother;

/**
 * Ids of the data-binding variables. 0 to 17 are numbered as in the app's merged table
 * (com.dralerex.drasalor.android.DataBinderMapperImpl), so that every module's BR agrees; the
 * variables only this module's layouts use follow from 18.
 */
public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int click = 2;

  public static final int data = 3;

  public static final int male = 11;

  public static final int mode = 12;

  public static final int type = 16;

  public static final int clickHandler = 18;

  public static final int listener = 21;

  public static final int title = 19;

  public static final int user = 20;

  public static final int identity = 22;
}
