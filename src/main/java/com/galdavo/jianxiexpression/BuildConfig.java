package com.galdavo.jianxiexpression;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galdavo.jianxiexpression";
  public static final String BUILD_TYPE = "release";
}
