/*
 * Build constants for this module: debug off, its application id and the release build type.
 */
package com.dralerex.drasalor.android.module_trend;

/**
 * Fields from default config.
 */
public final class ModuleBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dralerex.drasalor.android.module_trend";
  public static final String BUILD_TYPE = "release";
}
