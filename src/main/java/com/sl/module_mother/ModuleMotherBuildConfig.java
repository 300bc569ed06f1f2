/*
 * Build constants for this module: debug off, its package name and the release build type.
 */
package com.sl.module_mother;

public final class ModuleMotherBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sl.module_mother";
  public static final String BUILD_TYPE = "release";
}
