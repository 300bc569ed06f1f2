/*
 * Gives each data-binding variable name a fixed int id, counting up from _all at zero, so every
 * name maps to a distinct number.
 */
package com.sl.module_bleskip;

/**
 * Ids of the data-binding variables, numbered as in this module's DataBinderMapperImpl.
 */
public class BR {
  /**
   * In data binding, id zero stands for all properties at once in change notifications.
   */
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int click = 2;

  public static final int hasBle = 3;

  public static final int hasCamera = 4;

  public static final int hasLocation = 5;

  public static final int hasPhotoAlbum = 6;

  public static final int hasReadStorage = 7;

  public static final int hasSportStorage = 8;

  public static final int imageUrl = 9;

  public static final int titleName = 10;

  public static final int titleStr = 11;

  public static final int user = 12;

  public static final int userClick = 13;
}
