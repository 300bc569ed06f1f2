package com.sl.module_female_health;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.sl.module_female_health";
  public static final String BUILD_TYPE = "release";
  public static final boolean ALWAYS_ENABLED = true;
}
