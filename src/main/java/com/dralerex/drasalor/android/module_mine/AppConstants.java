/*
 * Holds fixed build settings for this module: application id, release build type, debugging off.
 */
package com.dralerex.drasalor.android.module_mine;

public final class AppConstants {
  public static final String APPLICATION_ID = "com.dralerex.drasalor.android.module_mine";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;
}
