package com.project.lib_mask;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.project.lib_mask";
  public static final String BUILD_TYPE = "release";
}
