package com.dralerex.drasalor.android.module_mine;

/**
 * Ids of the data-binding variables, numbered as in the app's merged table
 * (com.dralerex.drasalor.android.DataBinderMapperImpl), so that every module's BR agrees.
 */
public class BR {
  public static final int _all = 0;

  public static final int click = 2;

  public static final int cameraPermitted = 4;

  public static final int exerciseHealthPermitted = 5;

  public static final int locationPermitted = 6;

  public static final int photoAlbumPermitted = 7;

  public static final int phoneStoragePermitted = 8;

  public static final int notificationPermitted = 9;

  public static final int imageUrl = 10;

  public static final int titleStr = 15;
}
