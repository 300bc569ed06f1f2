/*
 * Fixed build constants for this module. The three flags are parsed from string literals, so DEBUG
 * and ENABLE_LOGGING are false and ENABLE_CRASH_REPORT is true.
 */
package com.sl.module_eight_electrode;

public final class ModuleBuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sl.module_eight_electrode";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.2.8";
  public static final boolean ENABLE_LOGGING = Boolean.parseBoolean("false");
  public static final boolean ENABLE_CRASH_REPORT = Boolean.parseBoolean("true");
}
