package com.bravaro;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bravaro";
  public static final String BUILD_TYPE = "release";
}
