package com.belrofen.step.lib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.belrofen.step.lib";
  public static final String BUILD_TYPE = "release";
  public static final boolean LOG_ENABLED = true;
}
