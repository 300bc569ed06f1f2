/*
 * Release build values stored as constants; the primitive and String fields are copied into any
 * code that reads them at compile time.
 */
package com.dralerex.drasalor.android;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.com.drasalor.mybody";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 155;
  public static final String VERSION_NAME = "3.4.3";
  public static final boolean FLAG_ONE = false;
  public static final boolean FLAG_TWO = false;
  /**
   * This is a boxed Integer, not a compile-time constant, so reads of it are not inlined.
   */
  public static final Integer ZERO_VALUE = 0;
}
