package com.dralerex.drasalor.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.com.drasalor.mybody";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 217;
  public static final String VERSION_NAME = "4.2.8";
  public static final boolean ENABLE_ANALYTICS = false;
  public static final boolean ENABLE_CRASH_REPORT = false;
  public static final Integer VERSION_OFFSET = 0;
}
