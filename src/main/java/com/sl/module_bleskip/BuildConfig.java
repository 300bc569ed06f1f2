package com.sl.module_bleskip;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sl.module_bleskip";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_ENABLED = true;
}
