package com.sl.module_weight;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sl.module_weight";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.2.8";
  public static final boolean ENABLED = true;
}
