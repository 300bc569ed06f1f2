package com.dralerex.drasalor.android.moudle_community;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dralerex.drasalor.android.moudle_community";
  public static final String BUILD_TYPE = "release";
}
