package com.meltaren;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.meltaren";
  public static final String BUILD_TYPE = "release";
}
